package com.alnotro.tails.racing.team.addons.pojos;

/**
 * The kind of file a content is; the name is the label its card shows.
 */
public enum FileFormat {
    ZIP("World"),
    SKIN("Skin"),
    MCPACK("Mcpack"),
    MCADDON("Mcaddon"),
    MCWORLD("Mcworld"),
    SERVER("Server");

    private final String name;

    FileFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
