package com.alnotro.tails.racing.team.addons.listeners;

/**
 * Told when the remote configuration has been loaded.
 */
public interface ConfigListener {
    void onConfigLoaded();
}
