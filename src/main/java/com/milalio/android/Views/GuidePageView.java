package com.milalio.android.Views;

/**
 * Empty class with no members and no behaviour.
 */
public class GuidePageView {
}
