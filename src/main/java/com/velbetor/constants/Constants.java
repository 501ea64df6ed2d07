/*
 * Holds string constants used by name across the app. Top-level keys cover token, registration,
 * user id and login state; API holds endpoint strings and PrefParam more keys. Every field is
 * static final, so nothing is instantiated or changed at run time.
 */
package com.velbetor.constants;

public class Constants {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String GCM_TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String IS_LOGIN = "is_login";

    public static class API {
        /**
         * Private base that every API constant extends, so changing it moves all endpoints at
         * once; other classes see only the finished strings.
         */
        private static final String COMMON_SERVER = "https://api.example/API/api.php?rquest=";
        /**
         * Each value is the base plus a request name with no separator, e.g. COMMON_SERVER +
         * "getMyOrders". The appended name is the only part that differs between endpoints, so it
         * must be kept letter for letter.
         */
        public static final String GET_MY_ORDERS_LIST = COMMON_SERVER + "getMyOrders";
        public static final String COMPANY_DETAILS = COMMON_SERVER + "getCompanyDetails";
        public static final String ADD_COMPANY_API = COMMON_SERVER + "insertCompany";
        public static final String SHOP_SEARCH_LIST = COMMON_SERVER + "searchShop";
        public static final String COMPANY_INFO = COMMON_SERVER + "getCompanyInfo";
        public static final String TOKEN_UPDATE_API = COMMON_SERVER + "updateDeviceId";
        public static final String REVIEW_RATING = COMMON_SERVER + "submitReviewRating";
        public static final String SEARCH_COMPANY = COMMON_SERVER + "searchCompany";
        public static final String CONFIRM_ORDER_API = COMMON_SERVER + "confirmOrder";
        public static final String CONFIRM_MOBILE_API = COMMON_SERVER + "confimMobileNumber";
        public static final String GET_SUB_CATEGORY_LIST = COMMON_SERVER + "getSubCategoryList";
        public static final String GET_PRODUCTS_LIST = COMMON_SERVER + "getProducts";
        public static final String SOCIAL_LOGIN = COMMON_SERVER + "socialRegister";
        public static final String REGISTER = COMMON_SERVER + "Register";
        public static final String GET_SHOP_LIST = COMMON_SERVER + "getShopList";
        public static final String GET_CATEGORY_LIST = COMMON_SERVER + "getCategoryList";
        public static final String OFFERS_API = COMMON_SERVER + "getAllOffers";
        public static final String EVENTS_API = COMMON_SERVER + "getAllEvents";
    }

    /**
     * All twelve key strings in this file, the five top-level ones and these seven, are distinct,
     * so none collide if used side by side.
     */
    public static class PrefParam {
        public static final String NAME = "name";
        public static final String FACEBOOK_ID = "fb_id";
        public static final String GPLUS_ID = "gplus_id";
        public static final String EMAIL = "email";
        public static final String MOBILE_NUMBER = "mobile_number";
        public static final String DEVICE_ID = "device_id";
        public static final String APP_VERSION = "app_version";
    }
}
