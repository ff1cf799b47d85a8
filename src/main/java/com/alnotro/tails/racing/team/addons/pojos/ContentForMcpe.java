/*
 * A data holder with getters and no setters, so its fields are filled by deserialization, as the
 * tests do with Gson from a screen's JSON extra.
 */
package com.alnotro.tails.racing.team.addons.pojos;

/**
 * One item of the configuration's contents: a world, pack, skin or server.
 */
public class ContentForMcpe {

    private String name;
    private String description;
    private String image;
    private String url;
    private boolean premium;
    /**
     * Decides whether the skins gallery keeps this content.
     */
    private FileFormat fileFormat;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPremium() {
        return premium;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }
}
