/*
 * An empty final class with a public no-argument constructor and no fields.
 */
package com.ixbetia.resetsensor;

public final class ResourceBase {
    public ResourceBase() {
    }
}
