/*
 * Keeps a history of entered words for an autocomplete dropdown, stored as one newline-separated
 * string in a single preference. The two-argument constructor reads that string, splits it and
 * reverses it so the newest words come first in the adapter. addWord appends a new word to the
 * stored string and also inserts it at the top of the list. When the stored lines pass the cap,
 * addWord trims the oldest words. clear empties the adapter and deletes the preference.
 */
package cn.briroza.kfc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.briletia.common.util.PreferenceHelper;
import cn.briroza.kfc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AutoTextAdapter extends ArrayAdapter<String> {
    private static final int MAX_COUNT = 30;

    /**
     * Written as the first stored line the first time a word is added, and shown as an entry in
     * the dropdown.
     */
    public static final String clearHistory = "清除账号记录...";

    private String preferenceName;

    /**
     * Does not set preferenceName, so addWord and clear on an adapter built here work with a null
     * preference name.
     */
    public AutoTextAdapter(Context context, int textViewResourceId,
            List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    public AutoTextAdapter(Context context, String preferenceName) {
        super(context, R.layout.simple_dropdown_item_1line,
                getStringArray(context, preferenceName));
        this.preferenceName = preferenceName;
    }

    /**
     * Returns an empty list for a missing or empty preference. Otherwise it reverses the lines:
     * "A\nB\nC\n" splits to [A, B, C], because split drops trailing empty strings, and becomes [C,
     * B, A].
     */
    private static List<String> getStringArray(Context context,
            String preferenceName) {
        String str = PreferenceHelper.getHelper(context).readPreference(
                preferenceName);
        if (str == null)
            str = "";
        if (str.length() == 0)
            return new ArrayList<String>();
        String[] strs = str.split("\n");
        List<String> list = new ArrayList<String>(Arrays.asList(strs));
        Collections.reverse(list);
        return list;
    }

    public void addWord(String word) {
        if (word == null || word.length() == 0)
            return;

        String str = PreferenceHelper.getHelper(getContext()).readPreference(
                preferenceName);
        // A missing preference means this is the first word, so the history starts with the
        // clear-history line and that label is also added to the list.
        if (str == null) {
            str = clearHistory + "\n";
            super.insert(clearHistory, 0);
        }
        String[] strs = str.split("\n");
        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(strs));

        // A word already in the history is neither added again nor moved to the top.
        if (!list.contains(word)) {
            str += word + "\n";
            list.add(word);
            super.insert(word, 0);

        }
        int length = list.size();
        // Keeps the clear-history line plus the newest MAX_COUNT - 1 lines. With 31 lines, index 0
        // and indices 2..30 are kept and index 1, the oldest word, is dropped.
        if (length > MAX_COUNT) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(list.get(0) + "\n");
            for (int i = 1; i < MAX_COUNT; i++) {
                buffer.append(list.get(i + length - MAX_COUNT) + "\n");
            }
            str = buffer.toString();
        }

        // The string is written back even when nothing changed.
        PreferenceHelper.getHelper(getContext()).writePreference(preferenceName,
                str);
    }

    public void performFilter(String prefix) {
        getFilter().filter(prefix);
    }

    /**
     * Refilters with a null prefix after clearing, then deletes the whole stored history.
     */
    @Override
    public void clear() {
        super.clear();
        this.performFilter(null);
        PreferenceHelper.getHelper(getContext()).removePreference(
                preferenceName);
    }

}
