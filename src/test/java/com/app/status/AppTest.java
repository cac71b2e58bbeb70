/*
 * Robolectric tests that drive the app through its screens. They write files into cache and saved
 * folders on simulated external storage, start MainActivity, pick tabs, and tap thumbnails,
 * buttons and menu items. They then check grid contents, the shared MediaLists, view visibility,
 * toasts and started intents. Background scans run inline and the main looper is drained after
 * each step, so results are in place before any assertion runs. Native graphics mode lets Bitmap
 * write real PNG files that the app can decode.
 */
package com.app.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.status.Activity.Help;
import com.app.status.Activity.MainActivity;
import com.app.status.Activity.ShowItem;
import com.app.status.Activity.VideoPlayer;
import com.app.status.Util.MediaLists;
import com.google.android.material.tabs.TabLayout;

import ir.rubinodownloaderzahed3turk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    private File cache;
    private File saved;

    @Before
    public void setUp() {
        // The cache folder is where the Images and Videos tabs find files; the saved folder is
        // where ShowItem copies to and what the Saved tab lists.
        cache = new File(Environment.getExternalStorageDirectory(), "Android/data/ir.resaneh1.iptv/cache/Rubika/ru");
        saved = new File(Environment.getExternalStorageDirectory(), "RubinoDownloader");
        // The scans run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The native graphics set up their buffer classes on the first call that needs them; made
        // on this thread first, so that Glide's decoding threads don't race to do it.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    /**
     * Creates the parent folders, so nested paths such as sub/b.png can be written.
     */
    private static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /**
     * Writes a real 4x4 PNG, so the file decodes as an image whatever its name; cache file "a" has
     * no extension and is still expected in the Images list.
     */
    private static void image(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /* Two images (one without extension, one in a subfolder), two videos (one without extension) and a skipped file */
    private void cacheTree() throws IOException {
        // The tests expect images a and sub/b.png and videos c.mp4 and d, with .nomedia in neither
        // list; d holds bytes that don't decode as an image.
        image(new File(cache, "a"));
        image(new File(cache, "sub/b.png"));
        write(new File(cache, "c.mp4"), new byte[]{1, 2, 3});
        write(new File(cache, "d"), new byte[]{4, 5, 6});
        write(new File(cache, ".nomedia"), new byte[0]);
    }

    /**
     * Runs every queued main-thread task, including posted scan results, so the views show them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume; idle() then delivers the
        // scan results.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void selectTab(MainActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
    }

    /**
     * Finds the tab's fragment by class-name prefix, because the fragment manager's order is not
     * the tab order. With the pager's default offscreen limit of 1, the Saved page exists only
     * once tab 1 or tab 2 is in view, which is why several tests select a tab first.
     */
    private static View page(MainActivity activity, int tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.getClass().getSimpleName().startsWith(new String[]{"Images", "Videos", "Saved"}[tab]))
                return fragment.getView().findViewById(id);
        throw new AssertionError("no page " + tab);
    }

    private static RecyclerView grid(MainActivity activity, int tab) {
        return (RecyclerView) page(activity, tab, R.id.recyclerView_fragment);
    }

    /**
     * The count check catches duplicates, which the set comparison would hide; the set ignores the
     * order the scan produced.
     */
    private static void assertListed(List<File> list, RecyclerView grid, File... files) {
        assertEquals(files.length, grid.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList(files)), new HashSet<>(list));
    }

    /* Taps a thumbnail and opens what it starts */
    private static ActivityController<ShowItem> open(MainActivity activity, int tab, int position) {
        // The view holder exists only if the grid has already laid out that position.
        grid(activity, tab).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView_view_adapter).performClick();
        // getNextStartedActivity returns the recorded intent without launching it, so ShowItem is
        // built from that intent by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowItem.class.getName(), next.getComponent().getClassName());
        ActivityController<ShowItem> show = Robolectric.buildActivity(ShowItem.class, next).setup();
        idle();
        return show;
    }

    private static View current(ViewPager pager) {
        // DepthPageTransformer leaves only the page in view fully opaque.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getAlpha() == 1) return pager.getChildAt(i);
        throw new AssertionError("no page in view");
    }

    private static int playIcon(ShowItem show) {
        // VISIBLE means the page in view is a video, and GONE means it is an image.
        return current(show.findViewById(R.id.pager)).findViewById(R.id.imageView_play).getVisibility();
    }

    @Test
    public void startShowsTabsAndTheirPages() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        // Checks the tab and pager link both ways: selecting a tab moves the pager, and moving the
        // pager selects the tab.
        selectTab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        grid(activity, 2);
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void imagesTabListsEachCacheImageOnce() throws IOException {
        cacheTree();
        RecyclerView grid = grid(start(), 0);
        // Thumbnails are laid out two per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertListed(MediaLists.images, grid, new File(cache, "a"), new File(cache, "sub/b.png"));
    }

    @Test
    public void videosTabListsEachCacheVideoOnce() throws IOException {
        cacheTree();
        RecyclerView grid = grid(start(), 1);
        assertListed(MediaLists.videos, grid, new File(cache, "c.mp4"), new File(cache, "d"));

        // Scans that end after their screen is gone leave its grids alone.
        List<Runnable> scans = new ArrayList<>();
        // Holding the scans back lets the screen be destroyed before any scan finishes.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView images = grid(controller.get(), 0), videos = grid(controller.get(), 1);
        controller.pause().stop().destroy();
        scans.forEach(Runnable::run);
        idle();
        assertNull(images.getAdapter());
        assertNull(videos.getAdapter());
    }

    @Test
    public void emptyStorageShowsNoDataOnEveryTab() {
        MainActivity activity = start();
        // No files were written, so every scan finds nothing and the progress bar is hidden.
        assertEquals(View.VISIBLE, page(activity, 0, R.id.textView_noData_fragment).getVisibility());
        assertEquals(View.GONE, page(activity, 0, R.id.progressbar_fragment).getVisibility());
        selectTab(activity, 2);
        assertEquals(View.VISIBLE, page(activity, 2, R.id.textView_noData_fragment).getVisibility());
    }

    @Test
    public void savedTabListsDownloadsAndPreviewsThem() throws IOException {
        // A .gif in a subfolder is expected in the list, while notes.txt is left out.
        image(new File(saved, "x.jpg"));
        write(new File(saved, "old/y.gif"), new byte[]{1});
        write(new File(saved, "z.mp4"), new byte[]{2});
        write(new File(saved, "notes.txt"), new byte[]{3});
        File[] media = {new File(saved, "x.jpg"), new File(saved, "old/y.gif"), new File(saved, "z.mp4")};
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        selectTab(activity, 2);
        assertListed(MediaLists.statuses, grid(activity, 2), media);

        // indexOf finds x.jpg wherever the scan placed it.
        ActivityController<ShowItem> show = open(activity, 2, MediaLists.statuses.indexOf(media[0]));
        assertEquals(View.GONE, playIcon(show.get()));
        assertEquals(View.GONE, show.get().findViewById(R.id.download).getVisibility());

        // Back after every saved file is gone, the grid empties.
        for (File file : media) file.delete();
        show.pause().stop().destroy();
        // Pausing and resuming makes the Saved tab read the folder again; with every file deleted,
        // the grid has no children and the no-data text shows.
        controller.pause().resume();
        idle();
        assertEquals(0, grid(activity, 2).getChildCount());
        assertEquals(View.VISIBLE, page(activity, 2, R.id.textView_noData_fragment).getVisibility());
    }

    @Test
    public void thumbnailOpensPreviewAtThatItem() throws IOException {
        cacheTree();
        MainActivity activity = start();
        // The video at position 1 shows its play icon, while the image at position 1 shows none.
        ShowItem show = open(activity, 1, 1).get();
        assertEquals(1, ((ViewPager) show.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, playIcon(show));
        assertEquals(View.GONE, playIcon(open(activity, 0, 1).get()));
    }

    @Test
    public void playIconPlaysThatVideo() throws IOException {
        cacheTree();
        ShowItem show = open(start(), 1, 1).get();
        current(show.findViewById(R.id.pager)).findViewById(R.id.imageView_play).performClick();
        // Tapping the play icon starts VideoPlayer with the file's path as its link; the VideoView
        // is the only child of the content frame.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(show).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(MediaLists.videos.get(1).toString(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void downloadCopiesIntoSavedTab() throws IOException {
        cacheTree();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        // Pausing now makes the later resume reread the saved folder, so both copies are listed.
        controller.pause();
        // Cache file "a" has no extension, so it should be saved as a.jpg.
        open(activity, 0, MediaLists.images.indexOf(new File(cache, "a"))).get().findViewById(R.id.download).performClick();
        assertEquals(activity.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
        // c.mp4 already ends in .mp4, so its name is kept.
        open(activity, 1, MediaLists.videos.indexOf(new File(cache, "c.mp4"))).get().findViewById(R.id.download).performClick();
        controller.resume();

        assertListed(MediaLists.statuses, grid(activity, 2), new File(saved, "a.jpg"), new File(saved, "c.mp4"));
        // The saved copy must match the cache file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(cache, "a").toPath()), Files.readAllBytes(new File(saved, "a.jpg").toPath()));
    }

    @Test
    public void helpItemOpensHelpPages() {
        MainActivity activity = start();
        Menu menu = new RoboMenu(activity);
        // The menu callbacks are called directly with a RoboMenu, and the Help intent is read from
        // the activity's shadow.
        activity.onCreateOptionsMenu(menu);
        assertEquals(activity.getString(R.string.help), menu.getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(0));
        Help help = Robolectric.buildActivity(Help.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The page in view is a TextView holding the help_viewed string.
        assertEquals(help.getString(R.string.help_viewed), ((TextView) current(pager)).getText().toString());
    }
}
