package com.game.widget;

/**
 * 一首诗：编号、诗文、作者、题目、难度
 */
public final class CatalogItem {
	public int id;
	public String content;
	public String category;
	public String name;
	public int difficulty;

	public CatalogItem(int id, String content, String category, String name, Integer difficulty) {
		this.id = id;
		this.content = content;
		this.category = category;
		this.name = name;
		this.difficulty = difficulty.intValue();
	}
}
