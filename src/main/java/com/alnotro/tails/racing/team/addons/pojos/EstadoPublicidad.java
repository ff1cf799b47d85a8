package com.alnotro.tails.racing.team.addons.pojos;

/**
 * State of one ad as its network reports it.
 */
public enum EstadoPublicidad {
    INIT, LOADED, FAILED, SHOWED, CLOSED, OPENED
}
