/*
 * Walks the generated R classes by reflection and checks each resource through the Resources API.
 * Every id resolves to its own name, strings are non-empty and format, colours are opaque and
 * dimensions positive. Drawables and raw files load, and styled attributes and a style parse and
 * apply. The reflective loops reach every field of each R class. The layout table is kept in step
 * with R.layout by hand, and a count check compares the two.
 */
package com.peldalia.archerzupshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdOfRNamesItsOwnResource() throws Exception {
        // Each nested class of R is one resource type, and its simple name is the type part of the
        // resource name.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable is skipped because its fields are int arrays and attribute indexes, not
            // resource ids; getInt on an int[] field would throw.
            if (type == R.styleable.class) continue;
            for (Field field : type.getDeclaredFields()) {
                // Builds the package:type/entry form, so a string field named x gives
                // <package>:string/x, which getResourceName must return exactly.
                String name = context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName();
                assertEquals(name, res.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void textsReadAndFormatStringsFillTheirArguments() throws Exception {
        for (Field field : R.string.class.getDeclaredFields()) {
            // The field name is the assertion message, so a failing string is reported by its
            // name.
            assertTrue(field.getName(), res.getString(field.getInt(null)).length() > 0);
        }
        assertEquals("Logged in as: Ann", res.getString(R.string.com_facebook_loginview_logged_in_as, "Ann"));
        // The expectation 1200 -> "1,200" requires the format to group digits, and it assumes a
        // locale whose grouping separator is a comma.
        assertEquals("Cafe, 1,200 were here",
                res.getString(R.string.com_facebook_placepicker_subtitle_format, "Cafe", 1200));
        assertEquals("Cafe", res.getString(R.string.com_facebook_placepicker_subtitle_catetory_only_format, "Cafe"));
        assertEquals("7 were here", res.getString(R.string.com_facebook_placepicker_subtitle_were_here_only_format, 7));
    }

    @Test
    public void coloursAndSizesReadAndPresetSizesGrow() throws Exception {
        for (Field field : R.color.class.getDeclaredFields()) {
            // Colour ints are ARGB, and an unsigned shift by 24 leaves only the alpha byte, e.g.
            // 0xFF123456 >>> 24 = 0xFF (fully opaque); a signed >> would give -1 instead.
            assertEquals(field.getName(), 0xFF, res.getColor(field.getInt(null), null) >>> 24);
        }
        for (Field field : R.dimen.class.getDeclaredFields()) {
            // getDimension converts to pixels for the current density, so the check holds whatever
            // unit each value is written in.
            assertTrue(field.getName(), res.getDimension(field.getInt(null)) > 0);
        }
        float small = res.getDimension(R.dimen.com_facebook_profilepictureview_preset_size_small);
        float normal = res.getDimension(R.dimen.com_facebook_profilepictureview_preset_size_normal);
        float large = res.getDimension(R.dimen.com_facebook_profilepictureview_preset_size_large);
        // The three preset sizes must increase strictly from small to normal to large.
        assertTrue(small < normal && normal < large);
    }

    @Test
    public void layoutsInflateWithTheirViewsAndStubsInflateTheirs() {
        // Each row is a layout followed by ids that must be found in its inflated tree. Views
        // inside a ViewStub's layout are absent until the stub inflates, so such rows list the
        // stub's id instead.
        int[][] views = {
            {R.layout.com_facebook_friendpickerfragment, R.id.com_facebook_picker_list_view,
                R.id.com_facebook_picker_activity_circle},
            {R.layout.com_facebook_login_activity_layout, R.id.com_facebook_login_activity_progress_bar},
            {R.layout.com_facebook_picker_activity_circle_row, R.id.com_facebook_picker_row_activity_circle},
            {R.layout.com_facebook_picker_checkbox, R.id.com_facebook_picker_checkbox},
            {R.layout.com_facebook_picker_image, R.id.com_facebook_picker_image},
            {R.layout.com_facebook_picker_list_row, R.id.com_facebook_picker_profile_pic_stub,
                R.id.com_facebook_picker_title, R.id.com_facebook_picker_checkbox_stub},
            {R.layout.com_facebook_picker_list_section_header, R.id.com_facebook_picker_list_section_header},
            {R.layout.com_facebook_picker_search_box, R.id.com_facebook_search_bar_view,
                R.id.com_facebook_picker_search_text},
            {R.layout.com_facebook_picker_title_bar, R.id.com_facebook_picker_top_bar,
                R.id.com_facebook_picker_done_button, R.id.com_facebook_picker_divider},
            {R.layout.com_facebook_picker_title_bar_stub, R.id.com_facebook_picker_title_bar_stub},
            {R.layout.com_facebook_placepickerfragment, R.id.com_facebook_picker_list_view,
                R.id.com_facebook_picker_activity_circle, R.id.com_facebook_picker_search_text},
            {R.layout.com_facebook_placepickerfragment_list_row, R.id.com_facebook_picker_image,
                R.id.com_facebook_picker_title, R.id.picker_subtitle},
            {R.layout.com_facebook_search_bar_layout, R.id.com_facebook_search_bar_view,
                R.id.com_facebook_picker_search_text},
            {R.layout.com_facebook_tooltip_bubble, R.id.com_facebook_body_frame,
                R.id.com_facebook_tooltip_bubble_view_top_pointer, R.id.com_facebook_button_xout,
                R.id.com_facebook_tooltip_bubble_view_text_body,
                R.id.com_facebook_tooltip_bubble_view_bottom_pointer},
            {R.layout.com_facebook_usersettingsfragment, R.id.com_facebook_usersettingsfragment_logo_image,
                R.id.com_facebook_usersettingsfragment_profile_name,
                R.id.com_facebook_usersettingsfragment_login_button}
        };
        // There is one row per layout in R.layout, so a layout added without a row makes the
        // counts differ and fails here.
        assertEquals(R.layout.class.getDeclaredFields().length, views.length);
        for (int[] layout : views) {
            // With a parent and attachToRoot true, inflate returns that FrameLayout, so
            // findViewById also reaches the layout's own root view.
            View root = inflate(layout[0]);
            for (int i = 1; i < layout.length; i++) {
                // The resource name is the message, so a missing view is reported by name.
                assertNotNull(res.getResourceName(layout[i]), root.findViewById(layout[i]));
            }
        }

        View row = inflate(R.layout.com_facebook_picker_list_row);
        // ViewStub.inflate replaces the stub and returns the new view, whose id is the stub's
        // inflatedId if set, otherwise the layout root's id.
        assertEquals(R.id.com_facebook_picker_image, stub(row, R.id.com_facebook_picker_profile_pic_stub).getId());
        assertEquals(R.id.com_facebook_picker_checkbox, stub(row, R.id.com_facebook_picker_checkbox_stub).getId());
        // The stub is looked up on the FrameLayout returned by inflate, and the view it inflates
        // must be the title bar holding the done button.
        View bar = stub(inflate(R.layout.com_facebook_picker_title_bar_stub), R.id.com_facebook_picker_title_bar_stub);
        assertEquals(R.id.com_facebook_picker_title_bar, bar.getId());
        assertNotNull(bar.findViewById(R.id.com_facebook_picker_done_button));
    }

    private View inflate(int layout) {
        // A fresh parent lets the root's layout_* attributes resolve to LayoutParams, and it keeps
        // each inflation apart from the others.
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), true);
    }

    /**
     * The id must name a ViewStub in root that has not yet been inflated, since an inflated stub
     * leaves its parent and a second inflate throws.
     */
    private static View stub(View root, int id) {
        return ((ViewStub) root.findViewById(id)).inflate();
    }

    @Test
    public void drawablesLoadAndRawFilesOpen() throws Exception {
        for (Field field : R.drawable.class.getDeclaredFields()) {
            // Passing a null theme loads each drawable without any theme attributes applied.
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
        // This drawable is expected to come from a colour value, so it must load as a
        // ColorDrawable.
        assertTrue(res.getDrawable(R.drawable.com_facebook_picker_default_separator_color, null)
                instanceof ColorDrawable);
        for (Field field : R.raw.class.getDeclaredFields()) {
            // try-with-resources closes each stream; read returns -1 only at end of stream, so >=
            // 0 means the file has at least one byte.
            try (InputStream in = res.openRawResource(field.getInt(null))) {
                assertTrue(field.getName(), in.read() >= 0);
            }
        }
    }

    @Test
    public void attributesParseThroughTheirStyleablesAndStylesApply() {
        // The values are given as text, as in layout XML, and are parsed through each attribute's
        // declared format.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.preset_size, "large")
                .addAttribute(R.attr.is_cropped, "true")
                .build();
        TypedArray picture = context.obtainStyledAttributes(attrs, R.styleable.com_facebook_profile_picture_view);
        // The styleable index constant is the attribute's position in the array, not its id, and
        // the text "large" is expected to parse to 3.
        assertEquals(3, picture.getInt(R.styleable.com_facebook_profile_picture_view_preset_size, 0));
        assertTrue(picture.getBoolean(R.styleable.com_facebook_profile_picture_view_is_cropped, false));
        // Each TypedArray is recycled before the next one is obtained, and it is not read after
        // that.
        picture.recycle();

        attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "@string/com_facebook_choose_friends")
                .addAttribute(R.attr.title_bar_background, "@drawable/com_facebook_top_background")
                .build();
        TypedArray picker = context.obtainStyledAttributes(attrs, R.styleable.com_facebook_picker_fragment);
        assertEquals("Choose friends", picker.getString(R.styleable.com_facebook_picker_fragment_title_text));
        assertEquals(R.drawable.com_facebook_top_background,
                picker.getResourceId(R.styleable.com_facebook_picker_fragment_title_bar_background, 0));
        picker.recycle();

        // An integer attribute, so the text "25" must parse to 25.
        attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.results_limit, "25").build();
        TypedArray place = context.obtainStyledAttributes(attrs, R.styleable.com_facebook_place_picker_fragment);
        assertEquals(25, place.getInt(R.styleable.com_facebook_place_picker_fragment_results_limit, 0));
        place.recycle();

        // A null attribute set and defStyleAttr 0 leave the style passed as defStyleRes as the
        // only source of these values.
        TextView login = new TextView(context, null, 0, R.style.com_facebook_loginview_silver_style);
        // Each value is compared with the resource it should come from, so the test still holds
        // when the resource values change.
        assertEquals(res.getColor(R.color.com_facebook_blue, null), login.getCurrentTextColor());
        // Padding is a whole pixel count, so it is compared with getDimensionPixelSize, which
        // rounds the dimension to an integer.
        assertEquals(res.getDimensionPixelSize(R.dimen.com_facebook_loginview_padding_left), login.getPaddingLeft());
        // getTextSize returns pixels, the same unit as getDimension, and the delta of 0 demands
        // exact equality.
        assertEquals(res.getDimension(R.dimen.com_facebook_loginview_text_size), login.getTextSize(), 0);
        assertNotNull(login.getBackground());
    }
}
