/*
 * String constants naming the video categories that the activity uses to filter its two tabs.
 */
package com.calvaria.turk.sinemasi;

/**
 * This class for video category and query parameters
 */
public class VideoCategory
{
	public static final String TAG = "category";
	public static final String CATEGORY_NEW = "new";
	public static final String CATEGORY_FAVORI = "favori";
}
