package com.ixbetia.golfsense.net.http;

/**
 * How HttpApiClient.request sends the parameters: Post as a form body, Get in the URL.
 */
public enum HttpMethod {
    Post,
    Get
}
