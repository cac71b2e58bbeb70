/*
 * Holds static file lists shared across screens, which the fragments replace after each scan and
 * pass to grid adapters.
 */
package com.app.status.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaLists {
    public static List<File> images = new ArrayList<>();
    public static List<File> videos = new ArrayList<>();
    public static List<File> statuses = new ArrayList<>();
}
