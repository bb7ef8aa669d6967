/*
 * Sweeps the generated R class under Robolectric and checks that each kind of resource resolves
 * and loads. Each test reads resource ids by reflection over one nested R class and either
 * inflates, loads or styles with them. Styled-attribute helpers obtain a TypedArray, read it, then
 * recycle it.
 */
package com.q308744218.yci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Both fields are built per test instance from the Robolectric application, so every test sees
     * fresh app resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyRFieldResolvesToItsOwnTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable is skipped because its fields are int arrays and attribute indices
            // rather than resource ids, so getInt or the type check would fail.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field f : type.getFields()) {
                int id = f.getInt(null);
                assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Resource names containing dots appear in R with underscores, so "a.b" must match
                // the field a_b.
                assertEquals(f.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void layoutsInflateAndHoldEveryViewId() throws Exception {
        // Gathers the id of every view from every layout, so an id counts as used if any layout
        // holds it.
        Set<Integer> found = new HashSet<>();
        LayoutInflater inflater = LayoutInflater.from(app);
        for (Field f : R.layout.class.getFields()) {
            // Inflating with a null root keeps each layout's own root view, whose id is collected
            // too.
            collect(inflater.inflate(f.getInt(null), null), found);
        }
        for (Field f : R.id.class.getFields()) {
            int id = f.getInt(null);
            // the enum values of the attrs come first and name no view
            if (id >= R.id.itemImage) {
                // The field name is the failure message, so an id missing from all layouts is
                // reported by name.
                assertTrue(f.getName(), found.contains(id));
            }
        }
    }

    /**
     * Walks the tree depth first; views without an id add View.NO_ID, which never matches an R.id
     * value.
     */
    private static void collect(View view, Set<Integer> found) {
        found.add(view.getId());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    @Test
    public void drawablesAndAnimsLoad() throws Exception {
        for (Field f : R.drawable.class.getFields()) {
            // Every drawable must load without a theme; a null result fails with the field name.
            assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
        }
        for (Field f : R.anim.class.getFields()) {
            // Each anim must be an AnimationSet with exactly two child animations; any other
            // top-level animation fails on the cast.
            assertEquals(2, ((AnimationSet) AnimationUtils.loadAnimation(app, f.getInt(null))).getAnimations().size());
        }
    }

    @Test
    public void menuInflates() {
        PopupMenu popup = new PopupMenu(app, new View(app));
        popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
        // The main menu resource is expected to inflate with no items.
        assertEquals(0, popup.getMenu().size());
    }

    @Test
    public void dialogStylesApplyAsFloatingThemes() {
        assertTrue(floats(R.style.dialogBox));
        assertTrue(floats(R.style.ActionSheet));
        assertFalse(floats(R.style.AppTheme));
    }

    private boolean floats(int theme) {
        // Wrapping the app in the theme lets windowIsFloating resolve through that theme; it
        // defaults to false when the theme leaves it unset.
        TypedArray a = new ContextThemeWrapper(app, theme).obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
        boolean floating = a.getBoolean(0, false);
        // The array is recycled only after the value is copied out, since it must not be read
        // afterwards.
        a.recycle();
        return floating;
    }

    @Test
    public void styleableReadsEnumByName() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.com_facebook_preset_size, "normal")
                .addAttribute(R.attr.com_facebook_is_cropped, "true")
                .build();
        TypedArray a = app.obtainStyledAttributes(attrs, R.styleable.com_facebook_profile_picture_view);
        // "normal" is given by enum name and must resolve to the integer 1 defined for it; -1
        // would mean the attribute was not read.
        assertEquals(1, a.getInt(R.styleable.com_facebook_profile_picture_view_com_facebook_preset_size, -1));
        assertTrue(a.getBoolean(R.styleable.com_facebook_profile_picture_view_com_facebook_is_cropped, false));
        a.recycle();
    }
}
