package com.alnotro.tails.racing.team.addons.pojos;

/**
 * One ad of the configuration. The id keys the paths and groups, and is handed to the network as
 * its unit id.
 */
public class Publicidad {

    private int id;
    private String network;
    // Not null before any callback, because the show loops read it of every listed ad.
    private EstadoPublicidad state = EstadoPublicidad.INIT;

    public int getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public EstadoPublicidad getState() {
        return state;
    }

    public void setState(EstadoPublicidad state) {
        this.state = state;
    }
}
