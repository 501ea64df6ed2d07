package com.facebook;

/** Stand-in for the Facebook SDK: the answer to a GraphRequest. */
public class GraphResponse {
}
