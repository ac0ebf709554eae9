/*
 * Holds a distribution id; GroupStore lists these under distributions.
 */
package com.talmelin.core.models.store;

public class DistributionStore {
    public String id;
}
