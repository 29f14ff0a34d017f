/*
 * Declares the single step-forward operation that each ResetState constant implements.
 */
package com.ixbetia.resetsensor;

public interface StateStep 
{
    public ResetState nextState();
}
