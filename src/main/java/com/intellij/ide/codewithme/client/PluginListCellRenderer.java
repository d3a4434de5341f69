package com.intellij.ide.codewithme.client;

import com.intellij.guest.assets.AssetDetails;
import com.intellij.guest.runtime.flow.FlowException;
import com.intellij.icons.AllIcons;
import com.intellij.ide.codewithme.AssetBase;
import com.intellij.ide.codewithme.AssetOwner;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Renders list entries with an icon, a name line and a date line. Fields and methods are
 * reached through keyed {@link MemberHandles} lookups rather than direct calls.
 */
final class PluginListCellRenderer implements ListCellRenderer {
    private final Map<String, Icon> iconCache;
    private final PluginSelectionHandler model;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Fills the table of encoded strings that decodeString reads from.
    static {
        String[] strings = new String[9];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int position = -1;
        readChunks: while (true) {
            int seed = 126;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = currentSeed;
                        limit = limitCopy;
                        if (limitCopy <= charIndex) {
                            String value = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (currentMode) {
                                case 0:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[9];
                                    break readChunks;
                                default:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue readChunks;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u001b';
                                    position = -1;
                                    break;
                            }
                            seed = 21;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int xorSeed = currentSeed;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] targetChars = target;
                        int slot = targetIndex;
                        int xor = xorSeed;
                        char original = target[targetIndex];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 61;
                                break;
                            case 1:
                                mask = 34;
                                break;
                            case 2:
                                mask = 2;
                                break;
                            case 3:
                                mask = 61;
                                break;
                            case 4:
                                mask = 103;
                                break;
                            case 5:
                                mask = 35;
                                break;
                            default:
                                mask = 40;
                                break;
                        }
                        targetChars[slot] = (char) (original ^ (xor ^ mask));
                        charIndex++;
                        if (currentSeed != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorSeed = currentSeed;
                        target = buffer;
                        targetIndex = currentSeed;
                    }
                }
            }
        }
    }

    private static void loadPlugins(long key, Consumer consumer) {
        try {
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
            FlowException caught;
            waitForPlugins: {
                CodeWithMeGuestBundle[] guard;
                finishCheck: {
                    pluginsDelivered: {
                        FlowException thrown;
                        try {
                            guard = bundles;
                            if (key <= 0L) {
                                break finishCheck;
                            }
                            if (guard != null) {
                                break pluginsDelivered;
                            }
                            if (!PluginManagerCore.arePluginsInitialized()) {
                                break waitForPlugins;
                            }
                        } catch (FlowException rethrown) {
                            try {
                                throw propagate(rethrown);
                            } catch (FlowException failure) {
                                thrown = failure;
                                throw propagate(thrown);
                            }
                        }
                        try {
                            Object[] arguments = MemberHandles.args(PluginManagerCore.getPlugins());
                            Method method = MemberHandles.method(-7732096990552583270L, key);
                            Object plugins;
                            try {
                                plugins = method.invoke(null, arguments);
                            } catch (InvocationTargetException exception) {
                                throw exception.getTargetException();
                            }
                            Object[] acceptArguments = MemberHandles.args(plugins);
                            Method acceptMethod = MemberHandles.method(-7751965626044426284L, key);
                            try {
                                acceptMethod.invoke(consumer, acceptArguments);
                                break pluginsDelivered;
                            } catch (InvocationTargetException exception) {
                                throw exception.getTargetException();
                            }
                        } catch (FlowException rethrown) {
                            thrown = rethrown;
                        }
                        throw propagate(thrown);
                    }
                    try {
                        guard = bundles;
                    } catch (FlowException thrown) {
                        caught = thrown;
                        throw propagate(caught);
                    }
                }
                try {
                    if (key < 0L || guard == null) {
                        return;
                    }
                } catch (FlowException thrown) {
                    caught = thrown;
                    throw propagate(caught);
                }
            }
            // Plugins are not initialized yet: deliver them once the enabled list is ready.
            try {
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                Object[] arguments = MemberHandles.args(consumer, (Executor) PluginListCellRenderer::runLater);
                Method method = MemberHandles.method(-7726150739835869314L, key);
                try {
                    method.invoke(enabledPluginRawList, arguments);
                    return;
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
            } catch (FlowException thrown) {
                caught = thrown;
            }
            throw propagate(caught);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    PluginListCellRenderer(long key, PluginSelectionHandler model) {
        try {
            long loadKey = key ^ 0x7ebd69c0d664L;
            iconCache = new HashMap<>();
            Object[] arguments = MemberHandles.args(loadKey, (Consumer<List>) this::cacheProductIcons);
            Method method = MemberHandles.method(4801727971594729486L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            this.model = model;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public Component renderPluginCell(JList list, AssetOwner plugin, int index, boolean isSelected,
                                      boolean cellHasFocus, long key) {
        try {
            long infoKey = key ^ 0x348761bf02b5L;
            long detailsKey = key ^ 0x14ad9e5917ceL;
            int detailsHigh = (int) (detailsKey >>> 32);
            int detailsMid = (int) (detailsKey << 32 >>> 48);
            int detailsLow = (int) (detailsKey << 48 >>> 48);
            long checkKey = key ^ 0x5450fbe85eceL;
            int checkHigh = (int) (checkKey >>> 32);
            int checkMid = (int) (checkKey << 32 >>> 48);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long iconKey = key ^ 0x4ae683accb81L;
            long nameKey = key ^ 0x5f230f2e415dL;
            long dateKey = key ^ 0x438d7f330a4cL;
            long selectionKey = key ^ 0x1c5908d1941bL;
            long captionKey = key ^ 0x4687855bf535L;
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
            JPanel panel = new JPanel(new BorderLayout());
            CodeWithMeGuestBundle[] guard = bundles;
            boolean focused = true;
            panel.setBackground(UIUtil.getListBackground(isSelected, focused));
            Color foreground = UIUtil.getListForeground(isSelected, focused);
            Object selectionModel = MemberHandles.field(-4097788490784018628L, key).get(this);
            Object[] arguments = MemberHandles.args(plugin, infoKey);
            Method method = MemberHandles.method(-4095577247743312167L, key);
            AssetBase info;
            try {
                info = (AssetBase) method.invoke(selectionModel, arguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            AssetDetails details;
            resolveDetails: {
                AssetBase infoTarget;
                Object[] callArguments;
                invokeDetails: {
                    packDetails: {
                        checkInfo: {
                            FlowException caught;
                            try {
                                infoTarget = info;
                                callArguments = guard;
                                if (key <= 0L) {
                                    break invokeDetails;
                                }
                                if (callArguments != null) {
                                    break packDetails;
                                }
                                if (infoTarget != null) {
                                    break checkInfo;
                                }
                            } catch (FlowException thrown) {
                                try {
                                    throw propagate(thrown);
                                } catch (FlowException rethrown) {
                                    caught = rethrown;
                                    throw propagate(caught);
                                }
                            }
                            try {
                                details = null;
                                break resolveDetails;
                            } catch (FlowException thrown) {
                                caught = thrown;
                            }
                            throw propagate(caught);
                        }
                        infoTarget = info;
                    }
                    callArguments = MemberHandles.args(detailsHigh, (short) detailsMid, (short) detailsLow);
                }
                Method lookup = MemberHandles.method(-4045116632207359640L, key);
                AssetBase infoReceiver = infoTarget;
                Object[] passedArguments = callArguments;
                try {
                    details = (AssetDetails) lookup.invoke(infoReceiver, passedArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
            }
            AssetDetails currentDetails = details;
            // Missing details or a positive check mark the entry as disabled.
            boolean showDisabled;
            resolveDisabled: {
                markDisabled: {
                    AssetDetails subject;
                    Object[] callArguments;
                    FlowException caught;
                    invokeCheck: {
                        try {
                            subject = currentDetails;
                            callArguments = guard;
                            if (key <= 0L) {
                                break invokeCheck;
                            }
                            if (callArguments == null) {
                                if (subject == null) {
                                    break markDisabled;
                                }
                                subject = currentDetails;
                            }
                        } catch (FlowException thrown) {
                            throw propagate(thrown);
                        }
                        try {
                            callArguments = MemberHandles.args(checkHigh, (short) checkMid, (short) checkLow);
                        } catch (FlowException thrown) {
                            caught = thrown;
                            throw propagate(caught);
                        }
                    }
                    try {
                        Method lookup = MemberHandles.method(-4037553528247488938L, key);
                        AssetDetails receiver = subject;
                        Object[] passedArguments = callArguments;
                        try {
                            showDisabled = (Boolean) lookup.invoke(receiver, passedArguments);
                        } catch (InvocationTargetException exception) {
                            throw exception.getTargetException();
                        }
                        if (guard != null) {
                            break resolveDisabled;
                        }
                        if (showDisabled) {
                            break markDisabled;
                        }
                        showDisabled = false;
                        break resolveDisabled;
                    } catch (FlowException thrown) {
                        caught = thrown;
                    }
                    throw propagate(caught);
                }
                showDisabled = true;
            }
            Object[] callArguments = MemberHandles.args(plugin, iconKey, showDisabled);
            Method lookup = MemberHandles.method(-4098142287861470206L, key);
            Icon icon;
            try {
                icon = (Icon) lookup.invoke(this, callArguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, decodeString(1518708090 - (char) -3033, 1518577020 + (char) -9412, (int) key));
            Box textBox = new Box(1);
            textBox.add(Box.createVerticalGlue());
            textBox.setBorder(JBUI.Borders.emptyRight(10));
            Object nameSource = MemberHandles.field(-4097788490784018628L, key).get(this);
            Object[] passedArguments = MemberHandles.args(plugin, nameKey);
            Method nameMethod = MemberHandles.method(-4056723157091167076L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(nameSource, passedArguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            JLabel nameLabel = new JLabel(name);
            nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(Font.BOLD));
            nameLabel.setForeground(foreground);
            textBox.add(nameLabel);
            textBox.add(Box.createVerticalStrut(JBUI.scale(3)));
            Object[] dateArguments = MemberHandles.args(dateKey, plugin);
            Method dateMethod = MemberHandles.method(-4098241390032125762L, key);
            String dateText;
            try {
                dateText = (String) dateMethod.invoke(this, dateArguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            JLabel dateLabel = new JLabel(dateText);
            Color color;
            resolveColor: {
                useForeground: {
                    AssetDetails subject;
                    Object[] extraArguments;
                    FlowException caught;
                    invokeColorCheck: {
                        try {
                            subject = currentDetails;
                            extraArguments = guard;
                            if (key < 0L) {
                                break invokeColorCheck;
                            }
                            if (extraArguments == null) {
                                if (subject == null) {
                                    break useForeground;
                                }
                                subject = currentDetails;
                            }
                        } catch (FlowException thrown) {
                            throw propagate(thrown);
                        }
                        try {
                            extraArguments = MemberHandles.args(checkHigh, (short) checkMid, (short) checkLow);
                        } catch (FlowException thrown) {
                            caught = thrown;
                            throw propagate(caught);
                        }
                    }
                    boolean flagged;
                    try {
                        Method helperMethod = MemberHandles.method(-4037553528247488938L, key);
                        AssetDetails receiver = subject;
                        Object[] flagArguments = extraArguments;
                        try {
                            flagged = (Boolean) helperMethod.invoke(receiver, flagArguments);
                        } catch (InvocationTargetException exception) {
                            throw exception.getTargetException();
                        }
                        if (guard == null) {
                            if (!flagged) {
                                break useForeground;
                            }
                            flagged = isSelected;
                        }
                    } catch (FlowException thrown) {
                        caught = thrown;
                        throw propagate(caught);
                    }
                    try {
                        if (flagged) {
                            color = (Color) MemberHandles.field(-4098015909505367673L, key).get(null);
                            break resolveColor;
                        }
                    } catch (FlowException thrown) {
                        throw propagate(thrown);
                    }
                    color = (Color) MemberHandles.field(-4098073971233387222L, key).get(null);
                    break resolveColor;
                }
                color = foreground;
            }
            Color dateColor = color;
            int condition;
            Object result;
            layoutText: {
                skipShrink: {
                    try {
                        dateLabel.setForeground(dateColor);
                        condition = SystemInfo.isWindows ? 1 : 0;
                        if (key <= 0L || guard != null) {
                            break layoutText;
                        }
                        if (condition != 0) {
                            break skipShrink;
                        }
                    } catch (FlowException caught) {
                        throw propagate(caught);
                    }
                    Font font = dateLabel.getFont();
                    dateLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                try {
                    textBox.add(dateLabel);
                    textBox.add(Box.createVerticalGlue());
                    result = panel;
                    InvocationTargetException exception;
                    if (key > 0L) {
                        if (guard != null) {
                            return (Component) result;
                        }
                        ((JPanel) result).add(textBox, decodeString(1518708090 - (char) -3032, 1518577020 + (char) -6664, (int) key));
                        Object[] extraArguments = MemberHandles.args(plugin, selectionKey);
                        Method helperMethod = MemberHandles.method(-4097780525951562172L, key);
                        try {
                            result = helperMethod.invoke(this, extraArguments);
                        } catch (InvocationTargetException invocationFailure) {
                            exception = invocationFailure;
                            throw exception.getTargetException();
                        }
                    }
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        condition = ((Boolean) result).booleanValue() ? 1 : 0;
                        break layoutText;
                    } catch (InvocationTargetException invocationFailure) {
                        exception = invocationFailure;
                    }
                    throw exception.getTargetException();
                } catch (FlowException caught) {
                    throw propagate(caught);
                }
            }
            // A separator is added above the first entry that passes the selection check.
            separatorBlock: {
                buildSeparator: {
                    checkPrevious: {
                        FlowException caught;
                        FlowException thrown;
                        handleFailure: {
                            try {
                                if (key >= 0L) {
                                    if (condition == 0) {
                                        break separatorBlock;
                                    }
                                    condition = index;
                                }
                                if (guard != null) {
                                    break checkPrevious;
                                }
                            } catch (FlowException rethrown) {
                                try {
                                    throw propagate(rethrown);
                                } catch (FlowException failure) {
                                    caught = failure;
                                    break handleFailure;
                                }
                            }
                            try {
                                try {
                                    if (condition == 0) {
                                        break buildSeparator;
                                    }
                                } catch (FlowException rethrown) {
                                    caught = rethrown;
                                    break handleFailure;
                                }
                                Object[] extraArguments = MemberHandles.args((AssetOwner) list.getModel()
                                        .getElementAt(index - 1), selectionKey);
                                Method helperMethod = MemberHandles.method(-4097780525951562172L, key);
                                try {
                                    condition = ((Boolean) helperMethod.invoke(this, extraArguments)).booleanValue() ? 1 : 0;
                                    break checkPrevious;
                                } catch (InvocationTargetException exception) {
                                    throw exception.getTargetException();
                                }
                            } catch (FlowException rethrown) {
                                thrown = rethrown;
                                throw propagate(thrown);
                            }
                        }
                        try {
                            throw propagate(caught);
                        } catch (FlowException rethrown) {
                            thrown = rethrown;
                        }
                        throw propagate(thrown);
                    }
                    if (condition != 0) {
                        break separatorBlock;
                    }
                }
                Box separatorBox = new Box(0);
                separatorBox.setOpaque(true);
                separatorBox.setBackground(list.getBackground());
                SeparatorWithText separator = new SeparatorWithText();
                Object[] extraArguments = MemberHandles.args(decodeString(1518708090 - (char) -3031,
                        -1518708090 - -(char) -19282, (int) key), captionKey, new Object[0]);
                Method helperMethod = MemberHandles.method(-4035330857016518073L, key);
                String caption;
                try {
                    caption = (String) helperMethod.invoke(null, extraArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
                separator.setCaption(caption);
                separator.setCaptionCentered(true);
                separatorBox.add(separator);
                panel.add(separatorBox, decodeString(1518708090 - (char) -3030, -1518708090 - -(char) -3955, (int) key));
            }
            result = panel;
            return (Component) result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private boolean isPluginSelected(AssetOwner plugin, long key) {
        try {
            long selectionKey = key ^ 0x1f05c85de15fL;
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
            try {
                Object selectionModel = MemberHandles.field(5997289803672189735L, key).get(this);
                Object[] arguments = MemberHandles.args(selectionKey);
                Method method = MemberHandles.method(6026502056405121012L, key);
                AssetOwner selected;
                try {
                    selected = (AssetOwner) method.invoke(selectionModel, arguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
                boolean equals = plugin.equals(selected);
                if (bundles == null) {
                    equals = !equals;
                }
                return equals;
            } catch (FlowException caught) {
                throw propagate(caught);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NlsContexts.Label
    private String getPluginDateText(long key, AssetOwner plugin) {
        try {
            long infoKey = key ^ 0x770a1e8c08f9L;
            long detailsKey = key ^ 0x5720e16a1d82L;
            int detailsHigh = (int) (detailsKey >>> 32);
            int detailsMid = (int) (detailsKey << 32 >>> 48);
            int detailsLow = (int) (detailsKey << 48 >>> 48);
            long selectionKey = key ^ 0x5fd477e29e57L;
            long messageKey = key ^ 0x50afa68ff79L;
            long checkKey = key ^ 0x17dd84db5482L;
            int checkHigh = (int) (checkKey >>> 32);
            int checkMid = (int) (checkKey << 32 >>> 48);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long dateKey = key ^ 0xce4f45bf64eL;
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
            try {
                if (plugin == (AssetOwner) MemberHandles.field(-3646801603966654771L, key).get(null)) {
                    return " ";
                }
            } catch (FlowException caught) {
                throw propagate(caught);
            }
            Object selectionModel = MemberHandles.field(-3643983185897757328L, key).get(this);
            Object[] arguments = MemberHandles.args(plugin, infoKey);
            Method method = MemberHandles.method(-3646273318897224555L, key);
            AssetBase info;
            try {
                info = (AssetBase) method.invoke(selectionModel, arguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            AssetDetails details;
            resolveDetails: {
                AssetBase infoTarget;
                Object[] callArguments;
                invokeDetails: {
                    packDetails: {
                        checkInfo: {
                            FlowException caught;
                            try {
                                infoTarget = info;
                                callArguments = bundles;
                                if (key <= 0L) {
                                    break invokeDetails;
                                }
                                if (callArguments != null) {
                                    break packDetails;
                                }
                                if (infoTarget != null) {
                                    break checkInfo;
                                }
                            } catch (FlowException thrown) {
                                try {
                                    throw propagate(thrown);
                                } catch (FlowException rethrown) {
                                    caught = rethrown;
                                    throw propagate(caught);
                                }
                            }
                            try {
                                details = null;
                                break resolveDetails;
                            } catch (FlowException thrown) {
                                caught = thrown;
                            }
                            throw propagate(caught);
                        }
                        infoTarget = info;
                    }
                    callArguments = MemberHandles.args(detailsHigh, (short) detailsMid, (short) detailsLow);
                }
                Method lookup = MemberHandles.method(-3634237397149775068L, key);
                AssetBase infoReceiver = infoTarget;
                Object[] passedArguments = callArguments;
                try {
                    details = (AssetDetails) lookup.invoke(infoReceiver, passedArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
            }
            AssetDetails currentDetails = details;
            FlowException caught;
            FlowException thrown;
            resolveDate: {
                AssetDetails subject;
                Object[] callArguments;
                readStatus: {
                    reloadArguments: {
                        haveDetails: {
                            FlowException rethrown;
                            FlowException failure;
                            handleFailure: {
                                try {
                                    subject = currentDetails;
                                    callArguments = bundles;
                                    if (key < 0L) {
                                        break readStatus;
                                    }
                                    if (callArguments != null) {
                                        break reloadArguments;
                                    }
                                    if (subject != null) {
                                        break haveDetails;
                                    }
                                } catch (FlowException error) {
                                    try {
                                        throw propagate(error);
                                    } catch (FlowException nestedError) {
                                        rethrown = nestedError;
                                        break handleFailure;
                                    }
                                }
                                // Without details the text only depends on the selection check.
                                notSelected: {
                                    try {
                                        try {
                                            Object[] passedArguments = MemberHandles.args(plugin, selectionKey);
                                            Method lookup = MemberHandles.method(-3644113724801301496L,
                                                    key);
                                            boolean flagged;
                                            try {
                                                flagged = (Boolean) lookup.invoke(this, passedArguments);
                                            } catch (InvocationTargetException exception) {
                                                throw exception.getTargetException();
                                            }
                                            if (!flagged) {
                                                break notSelected;
                                            }
                                        } catch (FlowException error) {
                                            rethrown = error;
                                            break handleFailure;
                                        }
                                        Object[] passedArguments = MemberHandles.args(decodeString(632805960 - 7981,
                                                -632805960 - -8280, (int) key), messageKey, new Object[0]);
                                        Method lookup = MemberHandles.method(-3624310857293852661L, key);
                                        try {
                                            return (String) lookup.invoke(null, passedArguments);
                                        } catch (InvocationTargetException exception) {
                                            throw exception.getTargetException();
                                        }
                                    } catch (FlowException error) {
                                        failure = error;
                                        throw propagate(failure);
                                    }
                                }
                                Object[] passedArguments = MemberHandles.args(decodeString(632805960 - 7982, 632805960 - 8661,
                                        (int) key), messageKey, new Object[0]);
                                Method lookup = MemberHandles.method(-3624310857293852661L, key);
                                try {
                                    return (String) lookup.invoke(null, passedArguments);
                                } catch (InvocationTargetException exception) {
                                    throw exception.getTargetException();
                                }
                            }
                            try {
                                throw propagate(rethrown);
                            } catch (FlowException error) {
                                failure = error;
                            }
                            throw propagate(failure);
                        }
                        subject = currentDetails;
                    }
                    try {
                        callArguments = bundles;
                    } catch (FlowException rethrown) {
                        caught = rethrown;
                        break resolveDate;
                    }
                }
                readDate: {
                    reloadDetails: {
                        checkStatus: {
                            try {
                                if (key <= 0L) {
                                    break readDate;
                                }
                                if (callArguments != null) {
                                    break reloadDetails;
                                }
                                Object[] passedArguments = MemberHandles.args(checkHigh, (short) checkMid, (short) checkLow);
                                Method lookup = MemberHandles.method(-3622026630599416806L, key);
                                AssetDetails receiver = subject;
                                boolean flagged;
                                try {
                                    flagged = (Boolean) lookup.invoke(receiver, passedArguments);
                                } catch (InvocationTargetException exception) {
                                    throw exception.getTargetException();
                                }
                                if (!flagged) {
                                    break checkStatus;
                                }
                            } catch (FlowException rethrown) {
                                caught = rethrown;
                                break resolveDate;
                            }
                            try {
                                Object[] passedArguments = MemberHandles.args(decodeString(632805960 - 7983,
                                        -632805960 - -12844, (int) key), messageKey, new Object[0]);
                                Method lookup = MemberHandles.method(-3624310857293852661L, key);
                                try {
                                    return (String) lookup.invoke(null, passedArguments);
                                } catch (InvocationTargetException exception) {
                                    throw exception.getTargetException();
                                }
                            } catch (FlowException rethrown) {
                                thrown = rethrown;
                                throw propagate(thrown);
                            }
                        }
                        subject = currentDetails;
                    }
                    callArguments = MemberHandles.args(dateKey);
                }
                Method lookup = MemberHandles.method(-3606450684531738117L, key);
                AssetDetails receiver = subject;
                Object[] passedArguments = callArguments;
                Date date;
                try {
                    date = (Date) lookup.invoke(receiver, passedArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
                Object result;
                InvocationTargetException exception;
                fetchMessage: {
                    try {
                        result = date;
                        if (key <= 0L) {
                            break fetchMessage;
                        }
                        if (result == null) {
                            Object[] messageArguments = MemberHandles.args(decodeString(632805960 - 7984, 632805960 - 7171,
                                    (int) key), messageKey, new Object[0]);
                            Method messageMethod = MemberHandles.method(-3624310857293852661L, key);
                            try {
                                return (String) messageMethod.invoke(null, messageArguments);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        }
                    } catch (FlowException rethrown) {
                        throw propagate(rethrown);
                    }
                    Object[] messageArguments = MemberHandles.args(decodeString(632805960 - 7985, -632805960 - -21818, (int) key),
                            messageKey, new Object[]{});
                    Method messageMethod = MemberHandles.method(-3624310857293852661L, key);
                    try {
                        result = messageMethod.invoke(null, messageArguments);
                    } catch (InvocationTargetException invocationFailure) {
                        exception = invocationFailure;
                        throw exception.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    return (String) result;
                } catch (InvocationTargetException invocationFailure) {
                    exception = invocationFailure;
                }
                throw exception.getTargetException();
            }
            try {
                throw propagate(caught);
            } catch (FlowException rethrown) {
                thrown = rethrown;
            }
            throw propagate(thrown);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private Icon getPluginIcon(AssetOwner plugin, long key, boolean disabled) {
        try {
            long selectionKey = key ^ 0x56bf8b7d5f9aL;
            long codeKey = key ^ 0x23235e637564L;
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
            Icon icon;
            resolveIcon: {
                Object iconSource;
                castIcon: {
                    useApplicationIcon: {
                        FlowException caught;
                        try {
                            iconSource = this;
                            if (bundles != null) {
                                break castIcon;
                            }
                            Object[] arguments = MemberHandles.args(plugin, selectionKey);
                            Method method = MemberHandles.method(909877431748789701L, key);
                            Object target = iconSource;
                            boolean selected;
                            try {
                                selected = (Boolean) method.invoke(target, arguments);
                            } catch (InvocationTargetException exception) {
                                throw exception.getTargetException();
                            }
                            if (!selected) {
                                break useApplicationIcon;
                            }
                        } catch (FlowException thrown) {
                            try {
                                throw propagate(thrown);
                            } catch (FlowException rethrown) {
                                caught = rethrown;
                                throw propagate(caught);
                            }
                        }
                        // Cached icon looked up by the entry's product code.
                        try {
                            Object target = MemberHandles.field(909833277592411469L, key).get(this);
                            Object[] arguments = MemberHandles.args(codeKey);
                            Method method = MemberHandles.method(892929263064599761L, key);
                            Object productCode;
                            try {
                                productCode = method.invoke(plugin, arguments);
                            } catch (InvocationTargetException exception) {
                                throw exception.getTargetException();
                            }
                            Object[] callArguments = MemberHandles.args(productCode);
                            Method lookup = MemberHandles.method(872433130586112872L, key);
                            try {
                                iconSource = lookup.invoke(target, callArguments);
                                break castIcon;
                            } catch (InvocationTargetException exception) {
                                throw exception.getTargetException();
                            }
                        } catch (FlowException thrown) {
                            caught = thrown;
                        }
                        throw propagate(caught);
                    }
                    icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
                    break resolveIcon;
                }
                icon = (Icon) iconSource;
            }
            Object result = icon;
            if (key >= 0L
                    && plugin == (AssetOwner) MemberHandles.field(913945026246076160L, key).get(null)) {
                result = AllIcons.Plugins.PluginLogo;
            }
            try {
                if (result == null) {
                    return null;
                }
            } catch (FlowException caught) {
                throw propagate(caught);
            }
            if (disabled) {
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon((Icon) result, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                result = layeredIcon;
            }
            return (Icon) result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        try {
            long key = 10905454752620L;
            Object[] arguments = MemberHandles.args(list, (AssetOwner) value, index, isSelected, cellHasFocus,
                    key ^ 0x466845457587L);
            Method method = MemberHandles.method(-5573777151328527776L, key);
            try {
                return (Component) method.invoke(this, arguments);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void runLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    private void cacheProductIcons(List list) {
        try {
            long key = 53003587661453L;
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
            Object[] arguments = MemberHandles.noArgs();
            Method iteratorMethod = MemberHandles.method(-5791920878698970436L, key);
            Iterator iterator;
            CodeWithMeGuestBundle[] guard;
            try {
                iterator = (Iterator) iteratorMethod.invoke(list, arguments);
                guard = bundles;
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            do {
                Object[] hasNextArguments = MemberHandles.noArgs();
                Method hasNextMethod = MemberHandles.method(-5799625603197586812L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
                if (!hasNext) {
                    return;
                }
                Object[] nextArguments = MemberHandles.noArgs();
                Method nextMethod = MemberHandles.method(-5799573714708082698L, key);
                Object element;
                try {
                    element = nextMethod.invoke(iterator, nextArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
                IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) element;
                IdeaPluginDescriptor target;
                resolveDescriptor: {
                    FlowException caught;
                    try {
                        target = descriptor;
                        if (guard != null) {
                            break resolveDescriptor;
                        }
                        // Only plugins with a product code get a cached icon.
                        if (target.getProductCode() == null) {
                            continue;
                        }
                    } catch (FlowException thrown) {
                        try {
                            throw propagate(thrown);
                        } catch (FlowException rethrown) {
                            caught = rethrown;
                            throw propagate(caught);
                        }
                    }
                    try {
                        target = descriptor;
                        break resolveDescriptor;
                    } catch (FlowException thrown) {
                        caught = thrown;
                    }
                    throw propagate(caught);
                }
                Icon icon = PluginLogoApi.getIcon(target, 40, 40, null);
                Object cache = MemberHandles.field(-5816585996139872598L, key).get(this);
                Object[] putArguments = MemberHandles.args(descriptor.getProductCode(), icon);
                Method putMethod = MemberHandles.method(-5766558210618589254L, key);
                try {
                    putMethod.invoke(cache, putArguments);
                } catch (InvocationTargetException exception) {
                    throw exception.getTargetException();
                }
            } while (guard == null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static FlowException propagate(FlowException exception) {
        return exception;
    }

    // Decodes one entry of the encoded string table for the given key values.
    private static String decodeString(int id, int seed, int key) {
        int slot = (id ^ key ^ 0x77b8) & 0xffff;
        if (PluginListCellRenderer.decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 0;
                    break;
                case 1:
                    offset = 67;
                    break;
                case 2:
                    offset = 234;
                    break;
                case 3:
                    offset = 60;
                    break;
                case 4:
                    offset = 3;
                    break;
                case 5:
                    offset = 231;
                    break;
                case 6:
                    offset = 18;
                    break;
                case 7:
                    offset = 114;
                    break;
                case 8:
                    offset = 225;
                    break;
                case 9:
                    offset = 129;
                    break;
                case 10:
                    offset = 110;
                    break;
                case 11:
                    offset = 37;
                    break;
                case 12:
                    offset = 171;
                    break;
                case 13:
                    offset = 239;
                    break;
                case 14:
                    offset = 34;
                    break;
                case 15:
                    offset = 126;
                    break;
                case 16:
                    offset = 5;
                    break;
                case 17:
                    offset = 99;
                    break;
                case 18:
                    offset = 42;
                    break;
                case 19:
                    offset = 15;
                    break;
                case 20:
                    offset = 206;
                    break;
                case 21:
                    offset = 169;
                    break;
                case 22:
                    offset = 74;
                    break;
                case 23:
                    offset = 144;
                    break;
                case 24:
                    offset = 91;
                    break;
                case 25:
                    offset = 240;
                    break;
                case 26:
                    offset = 94;
                    break;
                case 27:
                    offset = 97;
                    break;
                case 28:
                    offset = 254;
                    break;
                case 29:
                    offset = 219;
                    break;
                case 30:
                    offset = 89;
                    break;
                case 31:
                    offset = 156;
                    break;
                case 32:
                    offset = 133;
                    break;
                case 33:
                    offset = 207;
                    break;
                case 34:
                    offset = 165;
                    break;
                case 35:
                    offset = 211;
                    break;
                case 36:
                    offset = 142;
                    break;
                case 37:
                    offset = 82;
                    break;
                case 38:
                    offset = 157;
                    break;
                case 39:
                    offset = 130;
                    break;
                case 40:
                    offset = 224;
                    break;
                case 41:
                    offset = 117;
                    break;
                case 42:
                    offset = 66;
                    break;
                case 43:
                    offset = 101;
                    break;
                case 44:
                    offset = 143;
                    break;
                case 45:
                    offset = 170;
                    break;
                case 46:
                    offset = 113;
                    break;
                case 47:
                    offset = 149;
                    break;
                case 48:
                    offset = 220;
                    break;
                case 49:
                    offset = 192;
                    break;
                case 50:
                    offset = 217;
                    break;
                case 51:
                    offset = 150;
                    break;
                case 52:
                    offset = 16;
                    break;
                case 53:
                    offset = 115;
                    break;
                case 54:
                    offset = 247;
                    break;
                case 55:
                    offset = 40;
                    break;
                case 56:
                    offset = 55;
                    break;
                case 57:
                    offset = 179;
                    break;
                case 58:
                    offset = 210;
                    break;
                case 59:
                    offset = 249;
                    break;
                case 60:
                    offset = 195;
                    break;
                case 61:
                    offset = 141;
                    break;
                case 62:
                    offset = 199;
                    break;
                case 63:
                    offset = 25;
                    break;
                case 64:
                    offset = 196;
                    break;
                case 65:
                    offset = 137;
                    break;
                case 66:
                    offset = 255;
                    break;
                case 67:
                    offset = 202;
                    break;
                case 68:
                    offset = 119;
                    break;
                case 69:
                    offset = 32;
                    break;
                case 70:
                    offset = 213;
                    break;
                case 71:
                    offset = 221;
                    break;
                case 72:
                    offset = 51;
                    break;
                case 73:
                    offset = 251;
                    break;
                case 74:
                    offset = 226;
                    break;
                case 75:
                    offset = 188;
                    break;
                case 76:
                    offset = 29;
                    break;
                case 77:
                    offset = 185;
                    break;
                case 78:
                    offset = 138;
                    break;
                case 79:
                    offset = 132;
                    break;
                case 80:
                    offset = 62;
                    break;
                case 81:
                    offset = 198;
                    break;
                case 82:
                    offset = 36;
                    break;
                case 83:
                    offset = 12;
                    break;
                case 84:
                    offset = 33;
                    break;
                case 85:
                    offset = 64;
                    break;
                case 86:
                    offset = 164;
                    break;
                case 87:
                    offset = 223;
                    break;
                case 88:
                    offset = 139;
                    break;
                case 89:
                    offset = 69;
                    break;
                case 90:
                    offset = 212;
                    break;
                case 91:
                    offset = 78;
                    break;
                case 92:
                    offset = 10;
                    break;
                case 93:
                    offset = 58;
                    break;
                case 94:
                    offset = 19;
                    break;
                case 95:
                    offset = 20;
                    break;
                case 96:
                    offset = 241;
                    break;
                case 97:
                    offset = 182;
                    break;
                case 98:
                    offset = 193;
                    break;
                case 99:
                    offset = 44;
                    break;
                case 100:
                    offset = 167;
                    break;
                case 101:
                    offset = 75;
                    break;
                case 102:
                    offset = 31;
                    break;
                case 103:
                    offset = 95;
                    break;
                case 104:
                    offset = 81;
                    break;
                case 105:
                    offset = 102;
                    break;
                case 106:
                    offset = 177;
                    break;
                case 107:
                    offset = 227;
                    break;
                case 108:
                    offset = 205;
                    break;
                case 109:
                    offset = 111;
                    break;
                case 110:
                    offset = 4;
                    break;
                case 111:
                    offset = 22;
                    break;
                case 112:
                    offset = 61;
                    break;
                case 113:
                    offset = 187;
                    break;
                case 114:
                    offset = 184;
                    break;
                case 115:
                    offset = 253;
                    break;
                case 116:
                    offset = 232;
                    break;
                case 117:
                    offset = 116;
                    break;
                case 118:
                    offset = 24;
                    break;
                case 119:
                    offset = 153;
                    break;
                case 120:
                    offset = 38;
                    break;
                case 121:
                    offset = 23;
                    break;
                case 122:
                    offset = 209;
                    break;
                case 123:
                    offset = 87;
                    break;
                case 124:
                    offset = 54;
                    break;
                case 125:
                    offset = 136;
                    break;
                case 126:
                    offset = 236;
                    break;
                case 127:
                    offset = 148;
                    break;
                case 128:
                    offset = 65;
                    break;
                case 129:
                    offset = 216;
                    break;
                case 130:
                    offset = 176;
                    break;
                case 131:
                    offset = 222;
                    break;
                case 132:
                    offset = 248;
                    break;
                case 133:
                    offset = 172;
                    break;
                case 134:
                    offset = 173;
                    break;
                case 135:
                    offset = 77;
                    break;
                case 136:
                    offset = 124;
                    break;
                case 137:
                    offset = 46;
                    break;
                case 138:
                    offset = 174;
                    break;
                case 139:
                    offset = 52;
                    break;
                case 140:
                    offset = 13;
                    break;
                case 141:
                    offset = 252;
                    break;
                case 142:
                    offset = 242;
                    break;
                case 143:
                    offset = 112;
                    break;
                case 144:
                    offset = 218;
                    break;
                case 145:
                    offset = 122;
                    break;
                case 146:
                    offset = 152;
                    break;
                case 147:
                    offset = 73;
                    break;
                case 148:
                    offset = 8;
                    break;
                case 149:
                    offset = 1;
                    break;
                case 150:
                    offset = 146;
                    break;
                case 151:
                    offset = 47;
                    break;
                case 152:
                    offset = 229;
                    break;
                case 153:
                    offset = 53;
                    break;
                case 154:
                    offset = 128;
                    break;
                case 155:
                    offset = 76;
                    break;
                case 156:
                    offset = 21;
                    break;
                case 157:
                    offset = 194;
                    break;
                case 158:
                    offset = 145;
                    break;
                case 159:
                    offset = 180;
                    break;
                case 160:
                    offset = 140;
                    break;
                case 161:
                    offset = 197;
                    break;
                case 162:
                    offset = 214;
                    break;
                case 163:
                    offset = 104;
                    break;
                case 164:
                    offset = 186;
                    break;
                case 165:
                    offset = 105;
                    break;
                case 166:
                    offset = 98;
                    break;
                case 167:
                    offset = 204;
                    break;
                case 168:
                    offset = 178;
                    break;
                case 169:
                    offset = 17;
                    break;
                case 170:
                    offset = 127;
                    break;
                case 171:
                    offset = 59;
                    break;
                case 172:
                    offset = 14;
                    break;
                case 173:
                    offset = 11;
                    break;
                case 174:
                    offset = 84;
                    break;
                case 175:
                    offset = 181;
                    break;
                case 176:
                    offset = 63;
                    break;
                case 177:
                    offset = 79;
                    break;
                case 178:
                    offset = 183;
                    break;
                case 179:
                    offset = 108;
                    break;
                case 180:
                    offset = 57;
                    break;
                case 181:
                    offset = 168;
                    break;
                case 182:
                    offset = 72;
                    break;
                case 183:
                    offset = 163;
                    break;
                case 184:
                    offset = 7;
                    break;
                case 185:
                    offset = 45;
                    break;
                case 186:
                    offset = 162;
                    break;
                case 187:
                    offset = 28;
                    break;
                case 188:
                    offset = 90;
                    break;
                case 189:
                    offset = 2;
                    break;
                case 190:
                    offset = 86;
                    break;
                case 191:
                    offset = 134;
                    break;
                case 192:
                    offset = 39;
                    break;
                case 193:
                    offset = 43;
                    break;
                case 194:
                    offset = 121;
                    break;
                case 195:
                    offset = 233;
                    break;
                case 196:
                    offset = 125;
                    break;
                case 197:
                    offset = 215;
                    break;
                case 198:
                    offset = 151;
                    break;
                case 199:
                    offset = 243;
                    break;
                case 200:
                    offset = 208;
                    break;
                case 201:
                    offset = 191;
                    break;
                case 202:
                    offset = 107;
                    break;
                case 203:
                    offset = 83;
                    break;
                case 204:
                    offset = 246;
                    break;
                case 205:
                    offset = 70;
                    break;
                case 206:
                    offset = 159;
                    break;
                case 207:
                    offset = 92;
                    break;
                case 208:
                    offset = 189;
                    break;
                case 209:
                    offset = 27;
                    break;
                case 210:
                    offset = 123;
                    break;
                case 211:
                    offset = 120;
                    break;
                case 212:
                    offset = 175;
                    break;
                case 213:
                    offset = 6;
                    break;
                case 214:
                    offset = 100;
                    break;
                case 215:
                    offset = 109;
                    break;
                case 216:
                    offset = 80;
                    break;
                case 217:
                    offset = 238;
                    break;
                case 218:
                    offset = 237;
                    break;
                case 219:
                    offset = 48;
                    break;
                case 220:
                    offset = 161;
                    break;
                case 221:
                    offset = 131;
                    break;
                case 222:
                    offset = 93;
                    break;
                case 223:
                    offset = 147;
                    break;
                case 224:
                    offset = 160;
                    break;
                case 225:
                    offset = 250;
                    break;
                case 226:
                    offset = 9;
                    break;
                case 227:
                    offset = 71;
                    break;
                case 228:
                    offset = 244;
                    break;
                case 229:
                    offset = 235;
                    break;
                case 230:
                    offset = 230;
                    break;
                case 231:
                    offset = 30;
                    break;
                case 232:
                    offset = 96;
                    break;
                case 233:
                    offset = 158;
                    break;
                case 234:
                    offset = 49;
                    break;
                case 235:
                    offset = 190;
                    break;
                case 236:
                    offset = 41;
                    break;
                case 237:
                    offset = 154;
                    break;
                case 238:
                    offset = 203;
                    break;
                case 239:
                    offset = 118;
                    break;
                case 240:
                    offset = 200;
                    break;
                case 241:
                    offset = 56;
                    break;
                case 242:
                    offset = 68;
                    break;
                case 243:
                    offset = 228;
                    break;
                case 244:
                    offset = 88;
                    break;
                case 245:
                    offset = 155;
                    break;
                case 246:
                    offset = 201;
                    break;
                case 247:
                    offset = 50;
                    break;
                case 248:
                    offset = 85;
                    break;
                case 249:
                    offset = 245;
                    break;
                case 250:
                    offset = 103;
                    break;
                case 251:
                    offset = 35;
                    break;
                case 252:
                    offset = 26;
                    break;
                case 253:
                    offset = 166;
                    break;
                case 254:
                    offset = 106;
                    break;
                default:
                    offset = 135;
                    break;
            }
            int shift = offset;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            PluginListCellRenderer.decodedStrings[slot] = new String(chars).intern();
        }
        return PluginListCellRenderer.decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
