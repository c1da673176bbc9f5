/*
 * Small working replacement of the JcPlayer library's audio item (the library is not served here):
 * a title and the path that the player plays.
 */
package com.example.jean.jcplayer.model;

import com.example.jean.jcplayer.general.Origin;

public class JcAudio {

    private final String title;
    private final String path;

    /**
     * position and origin are taken as the library takes them; files by path are all there is.
     */
    public JcAudio(String title, Integer position, String path, Origin origin) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
