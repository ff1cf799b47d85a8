package com.alnotro.tails.racing.team.addons.pojos;

import java.util.List;

/**
 * The remote configuration: the splash's ads and groups, the screens' two tiers of ads with their
 * paths of ad ids, the contents and the subscription settings.
 */
public class Configuracion {

    private List<Publicidad> ads;
    private int[][] adGroups;
    private List<Publicidad> primaryAds;
    private List<Publicidad> secondaryAds;
    private int[][] primaryPaths;
    private int[][] secondaryPaths;
    private List<ContentForMcpe> contents;
    private boolean subscriptionEnabled;
    private boolean tryItEnabled;
    private String subscribeText;

    public List<Publicidad> getAds() {
        return ads;
    }

    public int[][] getAdGroups() {
        return adGroups;
    }

    public List<Publicidad> getPrimaryAds() {
        return primaryAds;
    }

    public List<Publicidad> getSecondaryAds() {
        return secondaryAds;
    }

    public int[][] getPrimaryPaths() {
        return primaryPaths;
    }

    public int[][] getSecondaryPaths() {
        return secondaryPaths;
    }

    public List<ContentForMcpe> getContents() {
        return contents;
    }

    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public boolean isTryItEnabled() {
        return tryItEnabled;
    }

    public String getSubscribeText() {
        return subscribeText;
    }
}
