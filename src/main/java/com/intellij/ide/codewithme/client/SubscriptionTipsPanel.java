/*
 * Builds a Swing panel with two opt-in checkboxes and a collapsible HTML note, and shows them only
 * when the host connection or the application info allows it. The constructor checks eligibility,
 * lays out rows with a GridBag and records which checkboxes it actually added. Later, collectTips
 * combines those flags with each checkbox's selection and returns a list of decoded entries. All
 * text resources and entries come from a string table that the static initializer decodes once and
 * decryptString resolves lazily. Most calls take a long key derived by XOR from the caller's
 * offset, so that offset decides which table slot each lookup hits.
 */
package com.intellij.ide.codewithme.client;

import com.intellij.icons.AllIcons;
import com.intellij.ide.codewithme.AssetOwner;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/**
 * Stays an empty panel when the eligibility checks in the constructor fail; in that case
 * collectTips returns null instead of a list.
 */
class SubscriptionTipsPanel extends JPanel {
  /**
   * Assigned at the end of the static initializer, after the string arrays exist, because
   * resolving its color name goes through decryptString.
   */
  private static final Color linkColor;
  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscriptionCheckBox;
  /**
   * The shown flags gate the selection getters, so a checkbox that was never added to the layout
   * never counts as selected.
   */
  private boolean subscriptionShown = false;
  private boolean tipsShown = false;
  /**
   * Set only when an eligibility check passes; collectTips uses it to tell "not offered" (null)
   * apart from "offered, nothing chosen" (empty list).
   */
  private boolean panelEnabled = false;

  /**
   * Both checkboxes are created before any early return, because final fields must be definitely
   * assigned on every path out of the constructor.
   */
  SubscriptionTipsPanel(ConnectionSession hostConnection, final AssetOwner owner, long offset) {
    super(new GridBagLayout());
    // Each derived key is the offset XORed with a fixed constant, so one offset fans out into
    // independent keys for the handle, message, owner, application-info, eligibility, pane and
    // toggle calls.
    long handleKey = offset ^ 0x49e00688eb68L;
    long messageKey = offset ^ 0x50448cfd5f00L;
    long ownerKey = offset ^ 0x159fc92adf71L;
    long appInfoKey = offset ^ 0x3e854ad37c45L;
    long eligibilityKey = offset ^ 0x16b7e02fc8adL;
    // Splits the 64-bit key into the upper 32 bits, bits 16 to 31, and bits 0 to 15; collectTips
    // packs a long back together from the same three parts.
    int eligibilityHigh = (int) (eligibilityKey >>> 32);
    int eligibilityMid = (int) (eligibilityKey << 32 >>> 48);
    int eligibilityLow = (int) (eligibilityKey << 48 >>> 48);
    long paneKey = offset ^ 0x14261d61f239L;
    long toggleKey = offset ^ 0x365f3452c56cL;

    // The subscription label is a bundle message that takes one argument, the host handle
    // formatted for this owner.
    subscriptionCheckBox = new JCheckBox(CodeWithMeGuestBundle.message(
      decryptString(1394715870 + 23835, -1394715870 - 31098, (int) offset), messageKey,
      new Object[]{hostConnection.getFormattedHandle(owner, handleKey)}));
    tipsCheckBox = new JCheckBox(CodeWithMeGuestBundle.message(
      decryptString(1394715870 + 23834, -1394715870 - 29925, (int) offset), messageKey, new Object[0]));

    // Stays true on the non-host branch, so eligible guests always get the subscription checkbox;
    // only the host branch can turn it off.
    boolean areSubTipsEnabled = true;

    // When the guest's owner is the host's own owner, application info decides instead of the
    // connection's eligibility check.
    if (owner.equals(hostConnection.getOwner(ownerKey))) {
      ApplicationInfoEx appInfo = getApplicationInfo(appInfoKey);
      // Without a subscription form id the panel stays empty and panelEnabled stays false.
      if (appInfo.getSubscriptionFormId() == null) {
        return;
      }
      areSubTipsEnabled = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!hostConnection.isEligible(eligibilityHigh, (short) eligibilityMid, owner, (short) eligibilityLow)) {
      return;
    }
    // Set only after both early returns are passed; everything below builds the visible rows.
    panelEnabled = true;

    // Every row spans the full width with horizontal fill and is anchored top-left, so rows stack
    // from the top and stretch with the panel.
    GridBag gb = new GridBag()
      .setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL);

    // When the subscription checkbox is skipped, the tips checkbox becomes the first row; its top
    // inset of 15 then applies from the panel's top edge.
    if (areSubTipsEnabled) {
      add(subscriptionCheckBox, gb.nextLine().insets(10, 5, 0, 5));
      subscriptionShown = true;
    }
    // Added on every enabled path, so tipsShown is true whenever panelEnabled is true.
    add(tipsCheckBox, gb.nextLine().insets(15, 5, 0, 0));
    tipsShown = true;

    String header = CodeWithMeGuestBundle.message(
      decryptString(1394715870 + 23837, 1394715870 + (char) -32282, (int) offset), messageKey, new Object[0]);
    // Links in the header open in the browser; the pane starts hidden and is revealed only by
    // expanding.
    JEditorPane headerPane = createHtmlPane(paneKey, header);
    headerPane.addHyperlinkListener(new BrowserHyperlinkListener());
    headerPane.setVisible(false);

    // Expansion state is held in a mutable holder because the lambda below can capture only
    // effectively final locals, and the same holder is shared with the label's hyperlink listener.
    final AtomicBoolean isExpand = new AtomicBoolean(false);
    String label = CodeWithMeGuestBundle.message(
      decryptString(1394715870 + 23836, 1394715870 + 24441, (int) offset), messageKey, new Object[0]);
    JEditorPane labelPane = createHtmlPane(paneKey, label);
    // The listener receives this panel, the shared state and the header pane, so a link in the
    // label can also drive expansion.
    labelPane.addHyperlinkListener(new ExpandToggleListener(this, isExpand, headerPane));

    labelPane.setFont(JBUI.Fonts.smallFont());

    // Each press flips the shared state and then sets the header's visibility from the new value;
    // two presses return it to hidden.
    ToggleButton toggleButton = ToggleButton.create(toggleKey, null, AllIcons.General.ArrowDown, () -> {
      isExpand.set(!isExpand.get());
      headerPane.setVisible(isExpand.get());
    });

    Box labelRow = Box.createHorizontalBox();
    labelRow.add(toggleButton);
    labelRow.add(labelPane);

    // The toggle and label share one horizontal box so they occupy a single grid row, with the
    // expandable header on the row below.
    add(labelRow, gb.nextLine().insets(15, 5, 0, 0));
    add(headerPane, gb.nextLine().insets(5, 5, 10, 0));
  }

  /**
   * The offset argument plays no part in the result; both getters depend only on the shown flag
   * and the checkbox state.
   */
  boolean isTipsSelected(long offset) {
    return tipsShown && tipsCheckBox.isSelected();
  }

  boolean isSubscriptionSelected(long offset) {
    return subscriptionShown && subscriptionCheckBox.isSelected();
  }

  /**
   * Returns null when the panel was never enabled, otherwise a list holding zero, one or two
   * decoded entries in fixed order: subscription first, then tips.
   */
  @Nullable List collectTips(int keyHigh, short keyMid, short keyLow) {
    long offset = 0;
    // Masking the 16-bit parts stops sign extension; for example, keyMid = -1 without the mask
    // would set every bit above bit 15. With keyHigh = 1, keyMid = 2, keyLow = 3, offset becomes
    // 0x0000000100020003.
    offset |= ((long)keyHigh << 32);
    offset |= ((long)(keyMid & 0xffff) << 16);
    offset |= ((long)(keyLow & 0xffff));
    long subscriptionKey = offset ^ 0x559a67c35b5cL;
    long tipsKey = offset ^ 0x4e85df71bcdfL;

    // The null check comes after the key derivation, but the derived keys have no side effects, so
    // the order does not change the outcome.
    if (!panelEnabled) return null;
    List tips = new ArrayList();
    // A selected checkbox that was not shown contributes nothing, because the getter checks the
    // shown flag first.
    if (isSubscriptionSelected(subscriptionKey)) {
      tips.add(decryptString(-206042040 - -(char) -23743, 206042040 - (char) -31475, (int) offset));
    }
    if (isTipsSelected(tipsKey)) {
      tips.add(decryptString(-206042040 - -(char) -23744, 206042040 - (char) -31544, (int) offset));
    }
    return tips;
  }

  /**
   * Builds an html document with a head-level tag that carries CSS for the small font, the
   * disabled-label foreground and linkColor, followed by a body with the given text.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long offset, @NlsContexts.DetailedDescription String text) {
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder htmlBuilder = new HtmlBuilder();
    // The tag name comes from the decoded table, and the CSS is added raw, so it lands in the
    // markup without escaping.
    htmlBuilder.append(HtmlChunk.tag(decryptString(1313059260 + 18954, 1313059260 + 8585, (int) offset))
      .addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(), UIUtil.getLabelDisabledForeground(), linkColor, null)));
    // The text is inserted raw, so any markup in the bundle message, such as links, is rendered
    // rather than escaped.
    htmlBuilder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    pane.setText(htmlBuilder.wrapWith(HtmlChunk.html()).toString());
    return pane;
  }

  /**
   * Works before the application exists: it asks ApplicationInfo only when an application is
   * running, and otherwise falls back to the shadow instance.
   */
  private static ApplicationInfoEx getApplicationInfo(long offset) {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    // Also covers a running application whose getInstance result is null.
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    // The cast throws ClassCastException if the instance found does not implement
    // ApplicationInfoEx.
    return (ApplicationInfoEx) info;
  }

  /**
   * Encoded table entries, filled once by the static initializer; both arrays have eight slots.
   */
  private static final String[] strings;
  /**
   * Lazily filled cache of decoded entries, indexed the same way as the encoded table.
   */
  private static final String[] decodedStrings;

  static {
    // This fixed key is used only for the color-name lookup at the end of the initializer; its low
    // 32 bits feed decryptString.
    long key = 127523025377449L;
    String[] arr = new String[8];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk length is the char value of an apostrophe, 39; every later chunk length is
    // read from the char that follows the previous chunk.
    int chunkLength = '\'';
    int index = -1;
    int xorBase = 34;
    boolean lastSegment = false;
    // The encoded data holds two segments of length-prefixed chunks, each XOR-decoded with its own base
    while (true) {
      // The pre-increment starts at index 0 and, on later passes, moves past the length char that
      // was just read.
      index++;
      char[] chars = data.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The per-position mask cycles with period 7 and is XORed with the segment's base before
        // it is applied to each char.
        switch (pos % 7) {
        case 0: mask = 29; break;
        case 1: mask = 80; break;
        case 2: mask = 73; break;
        case 3: mask = 6; break;
        case 4: mask = 95; break;
        case 5: mask = 112; break;
        default: mask = 56; break;
        }
        // XOR with a fixed value reverses itself, so each char is restored by the same operation
        // that encoded it.
        chars[pos] = (char) (chars[pos] ^ (xorBase ^ mask));
        pos++;
      } while (pos < chars.length);
      arr[count++] = new String(chars).intern();
      index += chunkLength;
      // A further char means another chunk; that char is its length, and the loop reads the chunk
      // starting at the next position.
      if (index < dataLength) {
        chunkLength = data.charAt(index);
        continue;
      }
      if (lastSegment) {
        break;
      }
      // Switching to the second segment resets the index and chunk length and changes the XOR
      // base; lastSegment makes the loop end after this segment.
      data = "";
      dataLength = "".length();
      chunkLength = 4;
      index = -1;
      xorBase = 59;
      lastSegment = true;
    }
    // The count of decoded chunks must not exceed eight, the size of the array.
    strings = arr;
    decodedStrings = new String[8];
    // The named color can be overridden by the theme; otherwise the fallback uses the given RGB
    // value in light themes and the Darcula blue in dark ones.
    linkColor = JBColor.namedColor(decryptString(1151449950 - (char) -555, 1151449950 - (char) -2798, (int) key),
      new JBColor(new Color(2388147), DarculaColors.BLUE));
  }

  /**
   * The id, mixKey and key values together select a slot and its decoding keys; the same triple
   * always returns the same cached interned string.
   */
  private static String decryptString(int id, int mixKey, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0x6527, and it must fall between 0 and 7 to index
    // both arrays.
    int ind = (id ^ key ^ 0x6527) & 0xffff;
    // Each slot is decoded only on its first request; later calls return the cached string
    // directly.
    if (decodedStrings[ind] == null) {
      char[] data = strings[ind].toCharArray();
      int seed;
      // The low byte of the first encoded char picks a seed from a 256-entry substitution table;
      // values above 254 take the default.
      switch (data[0] & 0xff) {
      case 0: seed = 180; break;
      case 1: seed = 249; break;
      case 2: seed = 113; break;
      case 3: seed = 191; break;
      case 4: seed = 81; break;
      case 5: seed = 47; break;
      case 6: seed = 111; break;
      case 7: seed = 149; break;
      case 8: seed = 86; break;
      case 9: seed = 238; break;
      case 10: seed = 196; break;
      case 11: seed = 218; break;
      case 12: seed = 146; break;
      case 13: seed = 251; break;
      case 14: seed = 181; break;
      case 15: seed = 18; break;
      case 16: seed = 44; break;
      case 17: seed = 121; break;
      case 18: seed = 66; break;
      case 19: seed = 5; break;
      case 20: seed = 3; break;
      case 21: seed = 40; break;
      case 22: seed = 167; break;
      case 23: seed = 223; break;
      case 24: seed = 228; break;
      case 25: seed = 19; break;
      case 26: seed = 55; break;
      case 27: seed = 233; break;
      case 28: seed = 12; break;
      case 29: seed = 161; break;
      case 30: seed = 11; break;
      case 31: seed = 186; break;
      case 32: seed = 35; break;
      case 33: seed = 185; break;
      case 34: seed = 75; break;
      case 35: seed = 4; break;
      case 36: seed = 164; break;
      case 37: seed = 254; break;
      case 38: seed = 144; break;
      case 39: seed = 85; break;
      case 40: seed = 59; break;
      case 41: seed = 10; break;
      case 42: seed = 107; break;
      case 43: seed = 192; break;
      case 44: seed = 158; break;
      case 45: seed = 100; break;
      case 46: seed = 240; break;
      case 47: seed = 46; break;
      case 48: seed = 64; break;
      case 49: seed = 134; break;
      case 50: seed = 52; break;
      case 51: seed = 160; break;
      case 52: seed = 13; break;
      case 53: seed = 70; break;
      case 54: seed = 49; break;
      case 55: seed = 67; break;
      case 56: seed = 183; break;
      case 57: seed = 32; break;
      case 58: seed = 154; break;
      case 59: seed = 58; break;
      case 60: seed = 198; break;
      case 61: seed = 95; break;
      case 62: seed = 212; break;
      case 63: seed = 137; break;
      case 64: seed = 242; break;
      case 65: seed = 27; break;
      case 66: seed = 20; break;
      case 67: seed = 88; break;
      case 68: seed = 80; break;
      case 69: seed = 136; break;
      case 70: seed = 83; break;
      case 71: seed = 227; break;
      case 72: seed = 124; break;
      case 73: seed = 194; break;
      case 74: seed = 155; break;
      case 75: seed = 255; break;
      case 76: seed = 92; break;
      case 77: seed = 165; break;
      case 78: seed = 22; break;
      case 79: seed = 225; break;
      case 80: seed = 7; break;
      case 81: seed = 237; break;
      case 82: seed = 232; break;
      case 83: seed = 109; break;
      case 84: seed = 116; break;
      case 85: seed = 205; break;
      case 86: seed = 252; break;
      case 87: seed = 68; break;
      case 88: seed = 139; break;
      case 89: seed = 157; break;
      case 90: seed = 93; break;
      case 91: seed = 126; break;
      case 92: seed = 69; break;
      case 93: seed = 63; break;
      case 94: seed = 203; break;
      case 95: seed = 56; break;
      case 96: seed = 21; break;
      case 97: seed = 104; break;
      case 98: seed = 133; break;
      case 99: seed = 17; break;
      case 100: seed = 234; break;
      case 101: seed = 90; break;
      case 102: seed = 123; break;
      case 103: seed = 202; break;
      case 104: seed = 156; break;
      case 105: seed = 97; break;
      case 106: seed = 29; break;
      case 107: seed = 224; break;
      case 108: seed = 127; break;
      case 109: seed = 78; break;
      case 110: seed = 200; break;
      case 111: seed = 243; break;
      case 112: seed = 108; break;
      case 113: seed = 168; break;
      case 114: seed = 189; break;
      case 115: seed = 118; break;
      case 116: seed = 163; break;
      case 117: seed = 96; break;
      case 118: seed = 120; break;
      case 119: seed = 74; break;
      case 120: seed = 51; break;
      case 121: seed = 31; break;
      case 122: seed = 105; break;
      case 123: seed = 94; break;
      case 124: seed = 140; break;
      case 125: seed = 48; break;
      case 126: seed = 76; break;
      case 127: seed = 54; break;
      case 128: seed = 197; break;
      case 129: seed = 98; break;
      case 130: seed = 135; break;
      case 131: seed = 239; break;
      case 132: seed = 24; break;
      case 133: seed = 207; break;
      case 134: seed = 177; break;
      case 135: seed = 16; break;
      case 136: seed = 77; break;
      case 137: seed = 193; break;
      case 138: seed = 42; break;
      case 139: seed = 2; break;
      case 140: seed = 173; break;
      case 141: seed = 0; break;
      case 142: seed = 37; break;
      case 143: seed = 103; break;
      case 144: seed = 125; break;
      case 145: seed = 206; break;
      case 146: seed = 128; break;
      case 147: seed = 208; break;
      case 148: seed = 147; break;
      case 149: seed = 190; break;
      case 150: seed = 209; break;
      case 151: seed = 210; break;
      case 152: seed = 179; break;
      case 153: seed = 195; break;
      case 154: seed = 115; break;
      case 155: seed = 231; break;
      case 156: seed = 60; break;
      case 157: seed = 102; break;
      case 158: seed = 244; break;
      case 159: seed = 53; break;
      case 160: seed = 129; break;
      case 161: seed = 14; break;
      case 162: seed = 222; break;
      case 163: seed = 26; break;
      case 164: seed = 152; break;
      case 165: seed = 226; break;
      case 166: seed = 248; break;
      case 167: seed = 176; break;
      case 168: seed = 23; break;
      case 169: seed = 25; break;
      case 170: seed = 174; break;
      case 171: seed = 184; break;
      case 172: seed = 215; break;
      case 173: seed = 9; break;
      case 174: seed = 28; break;
      case 175: seed = 65; break;
      case 176: seed = 253; break;
      case 177: seed = 188; break;
      case 178: seed = 151; break;
      case 179: seed = 71; break;
      case 180: seed = 187; break;
      case 181: seed = 241; break;
      case 182: seed = 169; break;
      case 183: seed = 15; break;
      case 184: seed = 250; break;
      case 185: seed = 145; break;
      case 186: seed = 110; break;
      case 187: seed = 162; break;
      case 188: seed = 34; break;
      case 189: seed = 87; break;
      case 190: seed = 114; break;
      case 191: seed = 143; break;
      case 192: seed = 172; break;
      case 193: seed = 38; break;
      case 194: seed = 142; break;
      case 195: seed = 230; break;
      case 196: seed = 219; break;
      case 197: seed = 41; break;
      case 198: seed = 43; break;
      case 199: seed = 171; break;
      case 200: seed = 131; break;
      case 201: seed = 112; break;
      case 202: seed = 246; break;
      case 203: seed = 214; break;
      case 204: seed = 8; break;
      case 205: seed = 148; break;
      case 206: seed = 72; break;
      case 207: seed = 150; break;
      case 208: seed = 82; break;
      case 209: seed = 229; break;
      case 210: seed = 178; break;
      case 211: seed = 73; break;
      case 212: seed = 39; break;
      case 213: seed = 220; break;
      case 214: seed = 138; break;
      case 215: seed = 159; break;
      case 216: seed = 235; break;
      case 217: seed = 33; break;
      case 218: seed = 6; break;
      case 219: seed = 211; break;
      case 220: seed = 101; break;
      case 221: seed = 30; break;
      case 222: seed = 122; break;
      case 223: seed = 204; break;
      case 224: seed = 57; break;
      case 225: seed = 89; break;
      case 226: seed = 221; break;
      case 227: seed = 119; break;
      case 228: seed = 36; break;
      case 229: seed = 245; break;
      case 230: seed = 153; break;
      case 231: seed = 199; break;
      case 232: seed = 182; break;
      case 233: seed = 236; break;
      case 234: seed = 106; break;
      case 235: seed = 216; break;
      case 236: seed = 99; break;
      case 237: seed = 79; break;
      case 238: seed = 91; break;
      case 239: seed = 132; break;
      case 240: seed = 217; break;
      case 241: seed = 45; break;
      case 242: seed = 1; break;
      case 243: seed = 62; break;
      case 244: seed = 166; break;
      case 245: seed = 213; break;
      case 246: seed = 130; break;
      case 247: seed = 170; break;
      case 248: seed = 201; break;
      case 249: seed = 175; break;
      case 250: seed = 50; break;
      case 251: seed = 117; break;
      case 252: seed = 247; break;
      case 253: seed = 61; break;
      case 254: seed = 141; break;
      default: seed = 84; break;
      }
      // Two 8-bit running keys come from mixKey ^ key minus the seed, wrapped into 0 to 255; for
      // example, a low byte of 10 with seed 20 gives -10 + 256 = 246.
      int mixed = mixKey ^ key;
      // keya comes from bits 0 to 7 and keyb from bits 8 to 15 of the mixed value.
      int keya = (mixed & 0xff) - seed;
      if (keya < 0) keya += 256;
      int keyb = ((mixed & 0xffff) >>> 8) - seed;
      if (keyb < 0) keyb += 256;
      // Chars at even positions use keya and chars at odd positions use keyb, so the two keys
      // advance independently.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ keya);
          // After each char is restored, its key is rotated right by 3 within 8 bits and XORed
          // with the restored char; for example, a key of 1 rotates to 0x20 before the XOR.
          keya = ((keya >>> 3 | keya << 5) ^ data[i]) & 0xff;
        }
        else {
          data[i] = (char) (data[i] ^ keyb);
          keyb = ((keyb >>> 3 | keyb << 5) ^ data[i]) & 0xff;
        }
      }
      // Interning makes repeated lookups of a slot return the identical String instance.
      decodedStrings[ind] = new String(data).intern();
    }
    return decodedStrings[ind];
  }

}
