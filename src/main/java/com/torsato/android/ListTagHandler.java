/*
 * Formats list tags passed to it as an Html.TagHandler. Open list tags sit on a stack whose depth
 * sets the indent, and each closing li formats the line just written as a bullet or a numbered
 * item, depending on the innermost open list; inside a dd the item is left as it is.
 */
package com.torsato.android;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {
    private int itemNumber = 0;
    private List tagStack = new ArrayList();
    // The count of each enclosing list, set aside while a nested list is open.
    private List itemNumberStack = new ArrayList();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ((tag.equals("ul") || tag.equals("ol") || tag.equals("dd"))) {
            // A closing tag ends the innermost open list of its kind, and the enclosing list's count
            // goes on where it stopped.
            if (opening) {
                tagStack.add(tag);
                itemNumberStack.add(itemNumber);
                itemNumber = 0;
            } else if (tagStack.lastIndexOf(tag) >= 0) {
                tagStack.remove(tagStack.lastIndexOf(tag));
                itemNumber = (Integer) itemNumberStack.remove(itemNumberStack.size() - 1);
            }
        } else if (tag.equals("li") && !opening) {
            appendListItem(output);
        }
    }

    private void appendListItem(Editable text) {
        // A newline ends the item, and split drops trailing empty strings, so the last element is
        // the item's own line. For "Intro\nApple" the text grows to length 12 and contentStart is
        // 12 - 5 - 1 = 6, the 'A'.
        if (tagStack.get(tagStack.size() - 1).equals("ul")) {
            text.append("\n");
            String[] lines = text.toString().split("\n");
            int lastIndex = lines.length - 1;
            int contentStart = text.length() - lines[lastIndex].length() - 1;
            // The indent grows by 15 per open list, so a bullet in a list nested once gets a gap
            // of 30.
            text.setSpan(new BulletSpan(tagStack.size() * 15), contentStart, text.length(), 0);
        } else if (tagStack.get(tagStack.size() - 1).equals("ol")) {
            itemNumber++;
            text.append("\n");
            String[] lines = text.toString().split("\n");
            int lastIndex = lines.length - 1;
            int contentStart = text.length() - lines[lastIndex].length() - 1;
            text.insert(contentStart, itemNumber + ". ");
            text.setSpan(new LeadingMarginSpan.Standard(tagStack.size() * 15), contentStart, text.length(), 0);
        }
    }
}
