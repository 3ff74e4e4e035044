/*
 * Checks, under Robolectric, that the generated R and BuildConfig classes agree with the resources
 * and manifest packaged into the test application. One test walks every nested R class by
 * reflection and loads each id as its own type. Another feeds hand-built attribute sets through
 * three styleable arrays and reads the parsed values back. The last matches BuildConfig constants
 * against the package info, the manifest label and icon, and the root element of the config XML.
 */
package com.rallenor.defendcastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    /**
     * JUnit makes a new instance for each test, so each test gets these from the application the
     * runner set up.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdOfRNamesAndLoadsItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays as well as index ints, and getInt on an array field
            // throws, so it is skipped.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String what = type.getSimpleName() + "." + field.getName();
                assertEquals(what, type.getSimpleName(), res.getResourceTypeName(id));
                // Java field names cannot contain dots, so an entry named Theme.IAPTheme becomes
                // the field Theme_IAPTheme; undoing that swap lets the names compare.
                assertEquals(what, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                // Types without a case, such as attr or id, are checked only by name and type.
                switch (type.getSimpleName()) {
                    case "string": assertNotNull(what, res.getString(id)); break;
                    case "drawable": case "mipmap": assertNotNull(what, res.getDrawable(id, null)); break;
                    case "color": assertNotNull(what, res.getColorStateList(id, null)); break;
                    // The value is discarded; the call is made only so that a missing entry throws
                    // and fails the test.
                    case "integer": res.getInteger(id); break;
                    case "xml": res.getXml(id).close(); break;
                    // Passing true forces the style onto a fresh theme, so a style that cannot be
                    // applied fails here.
                    case "style": res.newTheme().applyStyle(id, true); break;
                }
            }
        }
        assertEquals("Theme.IAPTheme", res.getResourceEntryName(R.style.Theme_IAPTheme));
    }

    @Test
    public void styleablesReadAViewsAttributes() {
        TypedArray sign = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "wide")
                .addAttribute(R.attr.colorScheme, "dark")
                .addAttribute(R.attr.scopeUris, "profile").build(), R.styleable.SignInButton);
        // The enum names "wide" and "dark" must map to the values declared for these attributes,
        // which are 2 and 1.
        assertEquals(2, sign.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, sign.getInt(R.styleable.SignInButton_colorScheme, -1));
        assertEquals("profile", sign.getString(R.styleable.SignInButton_scopeUris));
        TypedArray image = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true").build(), R.styleable.LoadingImageView);
        assertEquals(1, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        // A delta of 0 demands an exact match, which works because 1.5 is exactly representable as
        // a float.
        assertEquals(1.5f, image.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        assertTrue(image.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        TypedArray ads = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER")
                .addAttribute(R.attr.adSizes, "BANNER,FULL_BANNER")
                .addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", ads.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("BANNER,FULL_BANNER", ads.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", ads.getString(R.styleable.AdsAttrs_adUnitId));
    }

    @Test
    public void buildConfigIsThePackagedApp() throws Exception {
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, app.packageName);
        assertEquals(BuildConfig.VERSION_CODE, app.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, app.versionName);
        ApplicationInfo info = context.getApplicationInfo();
        // labelRes and icon hold resource ids, so these compare ids rather than text or images.
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.icon, info.icon);
        XmlResourceParser config = res.getXml(R.xml.config);
        // This skips the document start and anything before the first element, leaving the parser
        // on the root tag.
        while (config.next() != XmlPullParser.START_TAG) { }
        assertEquals("widget", config.getName());
        assertEquals(BuildConfig.APPLICATION_ID, config.getAttributeValue(null, "id"));
        assertEquals(BuildConfig.VERSION_NAME, config.getAttributeValue(null, "version"));
    }
}
