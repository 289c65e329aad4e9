/*
 * Loads a fixed-size item table and a category script from assets once, then serves menu lists and
 * random picks from them. The private constructor runs three steps in a set order. The item table
 * fills pageMap by id. The category script then looks those ids up to build a category, section
 * and item tree, recording each referenced item in itemMap. Finally the items in itemMap are
 * grouped by their category string. The name getters trim each level's list by the scale values of
 * a ProgressConfig, while its width and height pick the category and section.
 */
package com.game.menu;

import com.game.widget.CatalogItem;
import com.ui.widget.LessonEntry;
import com.ui.widget.NamedList;
import com.ui.widget.ProgressConfig;
import com.ui.widget.SectionEntry;
import com.tools.Utils;
import com.veldalia.ZJLMRSJActivity;
import com.game.core.ResourcePaths;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public final class ItemCatalog
{
  private static ItemCatalog instance;
  /**
   * Every item read from the item table, keyed by its boxed integer id; it must be filled before
   * the category script is read.
   */
  private HashMap pageMap = new HashMap();
  /**
   * Only the items named in the category script, keyed by id, so there is one entry per id even
   * when an id appears in several sections; buildGroups reads from it.
   */
  private HashMap itemMap = new HashMap();
  /**
   * LessonEntry objects in ascending category key order; callers pass the list index, not the key,
   * as a category index.
   */
  private ArrayList categories = new ArrayList();

  /**
   * One NamedList per distinct item category string, in HashMap iteration order.
   */
  private ArrayList groups = new ArrayList();
  private Random random = new Random();

  private ItemCatalog()
  {
    // Order matters: readCategoryMap looks items up in pageMap and buildGroups reads itemMap, so
    // each step needs the one before it. An IOException skips the remaining steps and leaves
    // categories or groups as empty lists.
    try {
      loadItemTable();
      categories = buildCategories(readCategoryMap());
      groups = buildGroups();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static ItemCatalog getInstance() {
    if (instance == null) {
      instance = new ItemCatalog();
    }
    return instance;
  }

  /**
   * TreeMap iteration yields keys in ascending order, so categories with keys 3 and 1 end up at
   * indexes 1 and 0, and each holds its sections in ascending sub-key order.
   */
  private static ArrayList buildCategories(TreeMap categoryTree)
  {
    ArrayList categories = new ArrayList();
    Iterator outerIterator = categoryTree.entrySet().iterator();

    while (outerIterator.hasNext()) {
      Map.Entry outerEntry = (Map.Entry)outerIterator.next();
      int key = ((Integer)outerEntry.getKey()).intValue();
      Iterator innerIterator = ((TreeMap)outerEntry.getValue()).entrySet().iterator();
      ArrayList subCategories = new ArrayList();

      while (innerIterator.hasNext()) {
        Map.Entry innerEntry = (Map.Entry)innerIterator.next();
        int subKey = ((Integer)innerEntry.getKey()).intValue();
        ArrayList items = (ArrayList)innerEntry.getValue();
        subCategories.add(new SectionEntry(subKey, items));
      }

      categories.add(new LessonEntry(key, subCategories));
    }

    return categories;
  }

  /**
   * Parses the same script as readCategoryMap, but assigns the built list to categories directly
   * instead of returning the map.
   */
  private void loadCategories() throws IOException
  {
    InputStream stream = Utils.openAssetStream(ZJLMRSJActivity.instance, ResourcePaths.XB_SCRIPT_PATH);

    TreeMap categories = new TreeMap();
    TreeMap subCategories = new TreeMap();
    DataInputStream dataStream = new DataInputStream(stream);
    dataStream.readInt();

    for (int i = 0; i < 15; i++) {
      dataStream.readInt();
      int categoryKey = Integer.parseInt(dataStream.readUTF());
      int subKey = Integer.parseInt(dataStream.readUTF());
      String itemData = dataStream.readUTF();
      itemData = itemData.replace("\uff0c", ",");
      String[] itemStrings = itemData.split(",");

      if (categories.get(categoryKey) == null) {
        subCategories = new TreeMap();
      }

      ArrayList items = new ArrayList();

      for (int j = 0; j < itemStrings.length; j++) {
        Integer itemId = Integer.parseInt(itemStrings[j]);
        CatalogItem item = (CatalogItem)this.pageMap.get(itemId);
        this.itemMap.put(itemId, item);
        items.add(item);
      }

      subCategories.put(Integer.valueOf(subKey), items);
      categories.put(Integer.valueOf(categoryKey), subCategories);
    }

    this.categories = buildCategories(categories);
  }

  /**
   * Reads a leading int, then exactly 15 records, each an ignored int, a category key, a sub key
   * and an item id list. Ids may be separated by ASCII or full-width commas; full-width ones
   * become ASCII before splitting, so a list mixing both kinds still gives every id.
   */
  private TreeMap readCategoryMap() throws IOException
  {
    InputStream stream = Utils.openAssetStream(ZJLMRSJActivity.instance, ResourcePaths.XB_SCRIPT_PATH);

    TreeMap categories = new TreeMap();
    TreeMap subCategories = new TreeMap();
    DataInputStream dataStream = new DataInputStream(stream);
    dataStream.readInt();

    for (int i = 0; i < 15; i++) {
      dataStream.readInt();
      int categoryKey = Integer.parseInt(dataStream.readUTF());
      int subKey = Integer.parseInt(dataStream.readUTF());
      String itemData = dataStream.readUTF();
      itemData = itemData.replace("\uff0c", ",");
      String[] itemStrings = itemData.split(",");

      // A new section tree starts only when the category key has not been seen, so rows of one
      // category are expected to follow each other; a later row reuses whichever tree was made
      // last.
      if (categories.get(categoryKey) == null) {
        subCategories = new TreeMap();
      }

      ArrayList items = new ArrayList();

      for (int j = 0; j < itemStrings.length; j++) {
        Integer itemId = Integer.parseInt(itemStrings[j]);
        // An id missing from the item table yields null here, and that null is stored in both
        // itemMap and the section list.
        CatalogItem item = (CatalogItem)this.pageMap.get(itemId);
        this.itemMap.put(itemId, item);
        items.add(item);
      }

      // A repeated sub key within one category replaces the earlier list.
      subCategories.put(Integer.valueOf(subKey), items);
      categories.put(Integer.valueOf(categoryKey), subCategories);
    }
    dataStream.close();

    return categories;
  }

  /**
   * Reads a leading int, then exactly 75 records: an ignored int followed by id, content,
   * category, name and difficulty strings. Id and difficulty must parse as integers, otherwise a
   * NumberFormatException escapes the constructor, since only IOException is caught there; a
   * repeated id replaces the earlier item.
   */
  private void loadItemTable() throws IOException
  {
    InputStream stream = Utils.openAssetStream(ZJLMRSJActivity.instance, ResourcePaths.SC_SCRIPT_PATH);

    DataInputStream dataStream = new DataInputStream(stream);
    dataStream.readInt();

    for (int i = 0; i < 75; i++) {
      dataStream.readInt();
      int id = Integer.valueOf(dataStream.readUTF()).intValue();
      String content = dataStream.readUTF();
      String category = dataStream.readUTF();
      String name = dataStream.readUTF();
      String difficulty = dataStream.readUTF();
      CatalogItem item = new CatalogItem(id, content, category, name, Integer.valueOf(difficulty));
      this.pageMap.put(id, item);
    }
    dataStream.close();
  }

  /**
   * Buckets every item in itemMap by its category string, so each item lands in exactly one
   * NamedList. The order of groups and of items within them follows HashMap iteration, not file
   * order.
   */
  private ArrayList buildGroups() {
    HashMap groupMap = new HashMap();
    ArrayList tempList = new ArrayList();
    ArrayList result = new ArrayList();

    for (Map.Entry entry : (Set<Map.Entry>) itemMap.entrySet()) {
      CatalogItem item = (CatalogItem) entry.getValue();
      ArrayList list = (ArrayList) groupMap.get(item.category);

      if (list == null) {
        list = new ArrayList();
      }

      list.add(item);
      groupMap.put(item.category, list);
    }

    for (String key : ((Set<String>) groupMap.keySet())) {
      result.add(new NamedList(key, (ArrayList) groupMap.get(key)));
    }

    return result;
  }

  /**
   * Picks a random section of the category, then a random item in it, so an item in a small
   * section is more likely to be picked than one in a large section. An empty category or section
   * makes nextInt throw IllegalArgumentException.
   */
  public final CatalogItem randomItemIn(int categoryIndex)
  {
    ArrayList subCategories = ((LessonEntry)this.categories.get(categoryIndex)).items;
    ArrayList items = ((SectionEntry) subCategories.get(this.random.nextInt(subCategories.size()))).items;
    return (CatalogItem)items.get(this.random.nextInt(items.size()));
  }

  public final ArrayList getSubCategories(ProgressConfig config)
  {
    // getWidth serves as the category index.
    return ((LessonEntry) this.categories.get(config.getWidth())).items;
  }

  /**
   * The category is chosen uniformly first, so the same weighting as in randomItemIn applies
   * across categories.
   */
  public final CatalogItem randomItem()
  {
    return randomItemIn(this.random.nextInt(this.categories.size()));
  }

  public final ArrayList getLeafItems(ProgressConfig config)
  {
    // Width picks the category and height picks the section within it.
    ArrayList subCategories = ((LessonEntry) this.categories.get(config.getWidth())).items;
    return ((SectionEntry)subCategories.get(config.getHeight())).items;
  }

  public final ArrayList getCategories()
  {
    // Returns the live list, so a caller's changes affect the catalog.
    return this.categories;
  }

  public final String[] getCategoryNames(ProgressConfig config)
  {
    // Lists the first scaleX + 1 categories, capped at the category count: scaleX 2 with 5
    // categories gives 3 names, and scaleX 9 gives all 5.
    int totalCount = config.getScaleX() + 1 > this.categories.size() ? this.categories.size() : config.getScaleX() + 1;
    String[] categoryNames = new String[totalCount];

    for (int i = 0; i < categoryNames.length; i++) {
      categoryNames[i] = ((LessonEntry)this.categories.get(i)).chapterName;
    }

    return categoryNames;
  }

  public final ArrayList getGroups()
  {
    return this.groups;
  }

  public final String[] getSubCategoryNames(ProgressConfig config)
  {
    ArrayList subCategories = ((LessonEntry) this.categories.get(config.getWidth())).items;
    // Normally shows scaleY + 1 sections, capped at the section count; once scaleX is past the
    // selected category (width), every section is shown. With scaleX 3 and width 1, all sections
    // appear; with scaleX 1, width 1 and scaleY 0, only the first does.
    int totalCount = config.getScaleY() + 1 > subCategories.size() ? subCategories.size() : config.getScaleY() + 1;

    if (config.getScaleX() > config.getWidth()) {
      totalCount = subCategories.size();
    }

    String[] subCategoryNames = new String[totalCount];

    for (int i = 0; i < subCategoryNames.length; i++) {
      subCategoryNames[i] = ((SectionEntry)subCategories.get(i)).sectionName;
    }

    return subCategoryNames;
  }

  public final String[] getItemNames(ProgressConfig config)
  {
    ArrayList subCategories = ((LessonEntry)this.categories.get(config.getWidth())).items;
    ArrayList subCategoryItem = ((SectionEntry)subCategories.get(config.getHeight())).items;
    // Same rule one level down: scaleZ + 1 items, or all of them once scaleX is past width or
    // scaleY is past height.
    int totalCount = config.getScaleZ() + 1 > subCategoryItem.size() ? subCategoryItem.size() : config.getScaleZ() + 1;

    if (config.getScaleX() > config.getWidth())
      totalCount = subCategoryItem.size();
    else if (config.getScaleY() > config.getHeight()) {
      totalCount = subCategoryItem.size();
    }

    String[] itemNamesList = new String[totalCount];

    for (int i = 0; i < itemNamesList.length; i++) {
      itemNamesList[i] = ((CatalogItem)subCategoryItem.get(i)).name;
    }

    return itemNamesList;
  }
}
