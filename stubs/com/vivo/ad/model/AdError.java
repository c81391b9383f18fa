package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's error type, which is not served by a registry: the reason an
 * ad was not shown.
 */
public class AdError {
}
