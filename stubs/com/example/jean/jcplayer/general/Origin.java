/*
 * Small working replacement of the JcPlayer library's audio origins (the library is not served
 * here): the app plays files by path only.
 */
package com.example.jean.jcplayer.general;

public enum Origin {
    FILE_PATH
}
