package com.velbetor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velbetor.models.Company;
import com.velbetor.models.CompanyDetail;
import com.velbetor.models.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: favourite companies and the cart.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "velbetor.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FavoriteTable.onCreate(db);
        MyCartTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        FavoriteTable.onUpgrade(db, oldVersion, newVersion);
        MyCartTable.onUpgrade(db, oldVersion, newVersion);
    }

    private ContentValues favoriteValues(String cdId, String name, String address, String primaryNumber,
                                         String isFeatured, String priority, String totalRating,
                                         String totalRatingCount, String avgRating, String ownerMobileNumber,
                                         String categoryName, String subCategoryName) {
        ContentValues values = new ContentValues();
        values.put("CD_ID", cdId);
        values.put("CD_name", name);
        values.put("CD_address", address);
        values.put("CD_primaryNumber", primaryNumber);
        values.put("CD_isFeatured", isFeatured);
        values.put("CD_priority", priority);
        values.put("CD_totalRating", totalRating);
        values.put("CD_totalRatingCount", totalRatingCount);
        values.put("CD_avgRating", avgRating);
        values.put("Owner_mobileNumber", ownerMobileNumber);
        values.put("categoryName", categoryName);
        values.put("subCategoryName", subCategoryName);
        return values;
    }

    private ContentValues favoriteValues(CompanyDetail company) {
        ContentValues values = favoriteValues(company.getCD_ID(), company.getCD_name(), company.getCD_address(),
                company.getCD_primaryNumber(), company.getCD_isFeatured(), company.getCD_priority(),
                company.getCD_totalRating(), company.getCD_totalRatingCount(), company.getCD_avgRating(),
                company.getOwner_mobileNumber(), company.getCategoryName(), company.getSubCategoryName());
        values.put("CD_secondaryNumber", company.getCD_secondaryNumber());
        values.put("Owner_name", company.getOwner_name());
        values.put("Owner_address", company.getOwner_address());
        return values;
    }

    /**
     * Returns false when the company is already a favourite (CD_ID is unique).
     */
    public boolean saveCompanyToFavorite(Company company) {
        return getWritableDatabase().insert(FavoriteTable.TABLE_FAVORITE, null, favoriteValues(company.getCD_ID(),
                company.getCD_name(), company.getCD_address(), company.getCD_primaryNumber(),
                company.getCD_isFeatured(), company.getCD_priority(), company.getCD_totalRating(),
                company.getCD_totalRatingCount(), company.getCD_avgRating(), company.getOwner_mobileNumber(),
                company.getCategoryName(), company.getSubCategoryName())) != -1;
    }

    public boolean saveCompanyToFavorite(CompanyDetail company) {
        return getWritableDatabase().insert(FavoriteTable.TABLE_FAVORITE, null, favoriteValues(company)) != -1;
    }

    /**
     * Refreshes a stored favourite with the latest details; does nothing for other companies.
     */
    public void updateCompanyToFavorite(CompanyDetail company) {
        getWritableDatabase().update(FavoriteTable.TABLE_FAVORITE, favoriteValues(company), "CD_ID = ?",
                new String[]{company.getCD_ID()});
    }

    public void updateCompanyRating(String cdId, String avgRating) {
        ContentValues values = new ContentValues();
        values.put("CD_avgRating", avgRating);
        getWritableDatabase().update(FavoriteTable.TABLE_FAVORITE, values, "CD_ID = ?", new String[]{cdId});
    }

    public List<Company> getFavoriteList() {
        List<Company> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(FavoriteTable.TABLE_FAVORITE, null, null, null, null, null,
                FavoriteTable.COLUMN_ID);
        while (c.moveToNext()) {
            Company company = new Company();
            company.setCD_ID(c.getString(c.getColumnIndex("CD_ID")));
            company.setCD_name(c.getString(c.getColumnIndex("CD_name")));
            company.setCD_address(c.getString(c.getColumnIndex("CD_address")));
            company.setCD_primaryNumber(c.getString(c.getColumnIndex("CD_primaryNumber")));
            company.setCD_isFeatured(c.getString(c.getColumnIndex("CD_isFeatured")));
            company.setCD_priority(c.getString(c.getColumnIndex("CD_priority")));
            company.setCD_totalRating(c.getString(c.getColumnIndex("CD_totalRating")));
            company.setCD_totalRatingCount(c.getString(c.getColumnIndex("CD_totalRatingCount")));
            company.setCD_avgRating(c.getString(c.getColumnIndex("CD_avgRating")));
            company.setOwner_mobileNumber(c.getString(c.getColumnIndex("Owner_mobileNumber")));
            company.setCategoryName(c.getString(c.getColumnIndex("categoryName")));
            company.setSubCategoryName(c.getString(c.getColumnIndex("subCategoryName")));
            list.add(company);
        }
        c.close();
        return list;
    }

    /**
     * Stores the product's current count and choice in its one row (PD_ID is unique).
     */
    public void saveProductToMyCart(Product product) {
        ContentValues values = new ContentValues();
        values.put("PD_ID", product.getPD_ID());
        values.put("PD_name", product.getPD_name());
        values.put("PD_category_name", product.getPD_category_name());
        values.put("PD_price", product.getPD_price());
        values.put("PD_packaging", product.getPD_packaging());
        values.put("PD_CD_ID", product.getPD_CD_ID());
        values.put("PD_PT_ID", product.getPD_PT_ID());
        values.put("PD_specifications", product.getPD_specifications());
        values.put("isRegular", product.getIsRegular());
        values.put("count", product.getCount());
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(MyCartTable.TABLE_MY_CART, values, "PD_ID = ?", new String[]{product.getPD_ID()}) == 0) {
            db.insert(MyCartTable.TABLE_MY_CART, null, values);
        }
    }

    public void deleteProductToMyCart(Product product) {
        getWritableDatabase().delete(MyCartTable.TABLE_MY_CART, "PD_ID = ?", new String[]{product.getPD_ID()});
    }

    public List<Product> getMyCartList() {
        List<Product> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(MyCartTable.TABLE_MY_CART, null, null, null, null, null,
                MyCartTable.COLUMN_ID);
        while (c.moveToNext()) {
            Product product = new Product();
            product.setPD_ID(c.getString(c.getColumnIndex("PD_ID")));
            product.setPD_name(c.getString(c.getColumnIndex("PD_name")));
            product.setPD_category_name(c.getString(c.getColumnIndex("PD_category_name")));
            product.setPD_price(c.getString(c.getColumnIndex("PD_price")));
            product.setPD_packaging(c.getString(c.getColumnIndex("PD_packaging")));
            product.setPD_CD_ID(c.getString(c.getColumnIndex("PD_CD_ID")));
            product.setPD_PT_ID(c.getString(c.getColumnIndex("PD_PT_ID")));
            product.setPD_specifications(c.getString(c.getColumnIndex("PD_specifications")));
            product.setIsRegular(c.getString(c.getColumnIndex("isRegular")));
            product.setCount(c.getInt(c.getColumnIndex("count")));
            list.add(product);
        }
        c.close();
        return list;
    }

    /**
     * Returns {sum of price times count, sum of counts} over the cart.
     */
    public int[] getTotalPrice() {
        Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(PD_price * count), TOTAL(count) FROM "
                + MyCartTable.TABLE_MY_CART, null);
        c.moveToFirst();
        int[] total = {c.getInt(0), c.getInt(1)};
        c.close();
        return total;
    }

    /**
     * The cart as a JSON array, one object per row with every column.
     */
    public JSONArray getMyCartJsonArray() {
        JSONArray array = new JSONArray();
        Cursor c = getReadableDatabase().query(MyCartTable.TABLE_MY_CART, null, null, null, null, null,
                MyCartTable.COLUMN_ID);
        try {
            while (c.moveToNext()) {
                JSONObject item = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    item.put(c.getColumnName(i), c.getString(i));
                }
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return array;
    }

    public void deleteProductList() {
        getWritableDatabase().delete(MyCartTable.TABLE_MY_CART, null, null);
    }
}
