/*
 * A plain mutable holder filled through setters. Every field is a string, including the view
 * count. Type and view count can be set but have no getter here, so nothing in this class reads
 * them back.
 */
package com.syvania.lib;

/**
 * One video of the lists: its link (id or source), name, thumbnail, category, type and view count.
 */
public class VideoObject {

	private String	link;
	private String	name;
	private String	thumb;
	private String	category;
	private String	type;
	/**
	 * Kept as text and never parsed to a number in this class.
	 */
	private String	viewCount;


	public String getLink() {
		return link;
	}

	public void setLink(final String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(final String thumb) {
		this.thumb = thumb;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(final String category) {
		this.category = category;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setViewCount(final String viewCount) {
		this.viewCount = viewCount;
	}
}
