package com.google.android.gms.common.api;

/** Stand-in for Google Play services: names an API with its options type. */
public final class Api<O> {
}
