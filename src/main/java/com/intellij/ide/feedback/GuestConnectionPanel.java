package com.intellij.ide.feedback;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.codewithme.client.GuestInfoPanel;
import com.intellij.ide.session.BundleLoader;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.codewithme.crypto.BundleEntry;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuestConnectionPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final GuestSession session;
  private final ExecutorService executor = AppExecutorUtil.getAppExecutorService();
  private RemoteComponentProxy presenter;
  private ChannelState view;
  private final String caption;
  private final Runnable onClose;
  @Nullable
  private final ConsentState consent;

  // Encoded string table and the cache of decrypted entries
  private static final String[] ENCODED_STRINGS;
  private static final String[] STRING_CACHE;

  static {
    String[] strings = new String[38];
    int count = decodeChunks("", '\r', 21, strings, 0);
    decodeChunks("", '\u0006', 117, strings, count);
    ENCODED_STRINGS = strings;
    STRING_CACHE = new String[38];
    LOG = Logger.getInstance(GuestConnectionPanel.class);
  }

  // The key parameters feed the string decryption and the member lookups done through MemberHandles.
  public GuestConnectionPanel(@NotNull GuestSession session,
                              @NotNull Runnable onClose,
                              ConnectionMode mode,
                              @NotNull @NlsSafe int keyHigh,
                              @NotNull @NlsSafe String caption,
                              short keyMid,
                              short keyLow)
  {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long consentLookupKey = key ^ 0x2db2171e3285L;
    long consentStateKey = key ^ 0x122f04ecb8eL;
    int consentKeyHigh = (int) (consentStateKey >>> 32);
    int consentKeyMid = (int) (consentStateKey << 32 >>> 48);
    int consentKeyLow = (int) (consentStateKey << 48 >>> 48);
    long listenerKey = key ^ 0x5a534380a13dL;
    long layoutKey = key ^ 0x1bbb5c490e3fL;
    this.caption = caption;
    this.session = session;
    this.onClose = onClose;
    Consent consentToShow;
    if (mode == (ConnectionMode) fieldValue(-8550678105589306748L, key, null)) {
      consentToShow = null;
    }
    else {
      consentToShow = (Consent) call(-8435271791047278965L, key, null, MemberHandles.pack(consentLookupKey));
    }
    this.consent = consentToShow != null
                   ? new ConsentState(consentKeyHigh, consentToShow, (short) consentKeyMid, (short) consentKeyLow)
                   : null;

    call(-8462147834060473805L, key, fieldValue(-8453481285368853789L, key, this),
         MemberHandles.pack(new ActionHandler(this), listenerKey));
    call(-8550589105889250032L, key, this, MemberHandles.pack(mode, layoutKey));
    setBackground(JBColor.background());

    call(-8462147834060473805L, key, session, MemberHandles.pack(new CloseHandler(this), listenerKey));
  }

  @Override
  public void dispose() {
    long key = 29089085098273L;
    long checkKey = key ^ 0x6c6e06d394fbL;
    long viewKey = key ^ 0x3402ee83314bL;
    long presenterKey = key ^ 0x3402ee83314bL;
    call(-8419625012993814090L, key, fieldValue(-8584343142639284871L, key, this), MemberHandles.empty());
    if ((Boolean) call(-8421449088713595469L, key, null,
                       MemberHandles.pack(checkKey, fieldValue(-8421594567563005257L, key, this)))) {
      call(-8421533479388657960L, key, fieldValue(-8421594567563005257L, key, this), MemberHandles.pack(viewKey));
    }
    if ((Boolean) call(-8421449088713595469L, key, null, MemberHandles.pack(checkKey, presenter))) {
      call(-8419561710927030592L, key, presenter, MemberHandles.pack(presenterKey));
    }
  }

  private void initLayout(ConnectionMode mode, long key) {
    long captionKey = key ^ 0x2fdffc8a6616L;
    long messageKey = key ^ 0x9eecdcdde90L;
    long resultListenerKey = key ^ 0xa6771c464a4L;
    long firstCardKey = key ^ 0x240cd90301a8L;
    int firstKeyHigh = (int) (firstCardKey >>> 32);
    int firstKeyMid = (int) (firstCardKey << 32 >>> 48);
    int firstKeyLow = (int) (firstCardKey << 48 >>> 48);
    long secondCardKey = key ^ 0x415cf07cf3b4L;
    int secondKeyHigh = (int) (secondCardKey >>> 32);
    int secondKeyMid = (int) (secondCardKey << 32 >>> 48);
    int secondKeyLow = (int) (secondCardKey << 48 >>> 48);
    long thirdCardKey = key ^ 0x3f9fc5c54adbL;
    long cardNameKey = key ^ 0x7e43c338c69L;
    long stateListenerKey = key ^ 0x41e81fc9af02L;

    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;

    constraints.insets = JBInsets.emptyInsets();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    JComponent captionPanel = (JComponent) call(-8688122561944318773L, key, this, MemberHandles.pack(captionKey));
    add(captionPanel, constraints);
    constraints.fill = GridBagConstraints.NONE;

    Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon hsLoginIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();
    if (icon != null) {
      constraints.gridy++;
      constraints.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(icon);
      add(iconLabel, constraints);
    }

    constraints.gridy++;
    constraints.insets = JBInsets.emptyInsets();
    String message = (String) call(-8688210374675456506L, key, mode,
                                   MemberHandles.pack(messageKey, fieldValue(-8688061518681178854L, key, this)));
    JLabel label = new JLabel(message);
    label.setFont(JBFont.h1());
    add(label, constraints);

    call(-8883799180853246277L, key, fieldValue(-8894565058468363044L, key, this),
         MemberHandles.pack((ResultListener) channelResult -> {
           long lambdaKey = 132645233886982L;
           iconLabel.setIcon(channelResult == (ResultHolder) fieldValue(457739375311812494L, lambdaKey, null) ? hsLoginIcon : icon);
           String msg = channelResult == (ResultHolder) fieldValue(457739375311812494L, lambdaKey, null)
                        ? IdeBundle.message(decrypt(-536076300 - -9326, 536076300 - 23772, (int) lambdaKey), caption)
                        : message;

           label.setText(msg);
         }, resultListenerKey));

    JComponent firstCard = (JComponent) call(-8688557656270987331L, key, this,
                                             MemberHandles.pack(firstKeyHigh, (short) firstKeyMid, (short) firstKeyLow));
    JComponent secondCard = (JComponent) call(-8688436956411284416L, key, this,
                                              MemberHandles.pack(secondKeyHigh, (short) secondKeyMid, (short) secondKeyLow));
    JComponent thirdCard = (JComponent) call(-8688381881286055973L, key, this, MemberHandles.pack(thirdCardKey));
    CardLayout layout = new CardLayout();
    JPanel panel = new JPanel(layout);
    panel.setOpaque(false);

    panel.add(((ResultHolder) fieldValue(-8894899984356512219L, key, null)).name(), firstCard);
    panel.add(((ResultHolder) fieldValue(-8920675117391743513L, key, null)).name(), secondCard);
    panel.add(decrypt(370534890 - 9175, -370534890 - 3765, (int) key), thirdCard);
    String cardName = (String) call(-8688336277551281333L, key, mode,
                                    MemberHandles.pack(fieldValue(-8894565058468363044L, key, this), cardNameKey));
    layout.show(panel, cardName);
    if (mode == (ConnectionMode) fieldValue(-8876522688864521141L, key, null)) {
      call(-8885757257980906484L, key, fieldValue(-8894565058468363044L, key, this),
           MemberHandles.pack(new PanelDisposer(this), stateListenerKey));
    }
    else {
      CardSwitcher queue = new CardSwitcher(this, layout, panel);
      call(-8885757257980906484L, key, fieldValue(-8894565058468363044L, key, this),
           MemberHandles.pack(queue, stateListenerKey));
      call(-8883799180853246277L, key, fieldValue(-8894565058468363044L, key, this),
           MemberHandles.pack(queue, resultListenerKey));
    }

    constraints.gridy++;

    constraints.fill = GridBagConstraints.BOTH;
    constraints.weighty = 1;
    add(panel, constraints);
  }

  private JComponent createLink(long key) {
    long listenerKey = key ^ 0x6e37e343c914L;
    Box box = Box.createHorizontalBox();
    box.setMinimumSize(new Dimension(0, 75));
    box.setPreferredSize(new Dimension(0, 75));
    box.setOpaque(false);
    ActionLink link = new ActionLink(IdeBundle.message(decrypt(-358607520 - 30044, 358607520 + 16582, (int) key)), event -> {
      long lambdaKey = 87057944876580L;
      long checkKey = lambdaKey ^ 0x393713a70bfeL;
      long actionKey = lambdaKey ^ 0x615bfbf7ae4eL;
      if (!(Boolean) call(1451379491619535542L, lambdaKey, null, MemberHandles.pack(checkKey, presenter))) return;
      call(1450968744074561989L, lambdaKey, presenter, MemberHandles.pack(actionKey));
    });

    link.setVisible(false);
    link.setBorder(JBUI.Borders.empty(12));
    link.setAlignmentX(0);
    link.setAlignmentY(0);

    call(-2109552671282654694L, key, fieldValue(-2124001465827712310L, key, this),
         MemberHandles.pack(new LinkHandler(this, link), listenerKey));
    box.add(link);
    return box;
  }

  private JComponent createActionPanel(int keyHigh, short keyMid, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long buttonKey = key ^ 0x3fe711002e86L;
    long infoPanelKey = key ^ 0x4967a5bdd197L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;
    constraints.insets = JBUI.insetsTop(22);
    if (consent != null) {
      panel.add(consent, constraints);
    } else {
      panel.add(Box.createVerticalStrut(40), constraints);
    }

    constraints.gridy++;
    constraints.insets = JBUI.insetsTop(26);
    JButton button = (JButton) call(8421574444820659605L, key, null, MemberHandles.pack(buttonKey,
      IdeBundle.message(decrypt(-429254250 + -(char) -7183, 429385320 - (char) -1343, (int) key)),
      (ActionListener) event -> {
        long lambdaKey = 7305707509549L;
        call(-3087819909609164202L, lambdaKey, this, MemberHandles.pack(lambdaKey ^ 0x54b1326eed89L));
      }));
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, constraints);

    constraints.gridy++;
    constraints.weighty = 1;
    constraints.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), constraints);

    constraints.gridy++;
    constraints.weighty = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = JBUI.insets(0, 20, 20, 0);
    GuestInfoPanel guestInfoPanel = new GuestInfoPanel(infoPanelKey, session);
    guestInfoPanel.setOpaque(false);
    panel.add(guestInfoPanel, constraints);
    return panel;
  }

  void runOnReady(long key) {
    long consentKey = key ^ 0x58fc25ba719fL;
    if (consent != null) {
      call(4080586921133122756L, key, consent, MemberHandles.pack(consentKey));
    }

    onClose.run();
  }

  private JComponent createInputPanel(long key) {
    long buttonKey = key ^ 0x412424b997e9L;
    long listenerKey = key ^ 0x7e77da0ce5d9L;

    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBag constraints = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultWeightX(1)
      .setDefaultInsets(JBInsets.emptyInsets());

    JEditorPane instructions = new JEditorPane();
    instructions.setEditable(false);
    instructions.setContentType(decrypt(-741331920 - -24731, 741331920 - (char) -22881, (int) key));
    instructions.setOpaque(false);
    instructions.addHyperlinkListener(new HyperlinkHandler(this, instructions));
    instructions.setAlignmentX(0.5F);

    JBTextField field = new JBTextField();
    call(-3625205429677978631L, key, null, MemberHandles.pack(field));
    field.setAlignmentX(0.5F);
    field.getEmptyText().setText(IdeBundle.message(decrypt(-741331920 - -24732, 741331920 - (char) -30914, (int) key)));
    field.setOpaque(false);
    field.addKeyListener(new KeyHandler(this, field));
    field.getDocument().addDocumentListener(new DocumentHandler(this, field));

    JButton button = (JButton) call(-3625380564645493510L, key, null, MemberHandles.pack(buttonKey,
      IdeBundle.message(decrypt(-741331920 - -24733, 741331920 - (char) -26075, (int) key)),
      (ActionListener) event -> {
        long lambdaKey = 95014421427665L;
        call(8636197400983109623L, lambdaKey, this, MemberHandles.pack(lambdaKey ^ 0x6e31f0e36aafL, field));
      }));
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));

    call(-3570143643694547241L, key, fieldValue(-3581743052489683449L, key, this),
         MemberHandles.pack(new ReadyHandler(this, instructions, field, button), listenerKey));

    call(-3570143643694547241L, key, fieldValue(-3581743052489683449L, key, this),
         MemberHandles.pack(new FieldWatcher(this, field), listenerKey));

    panel.add(instructions, constraints.nextLine().next().insets(20, 120, 0, 120));
    panel.add(field, constraints.nextLine().next().insets(22, 150, 0, 150));
    panel.add(button, constraints.nextLine().next().insetTop(25).fillCellNone().weightx(0));
    panel.add(Box.createVerticalGlue(), constraints.nextLine().next().weighty(1));
    return panel;
  }

  private void submitText(long key, JTextComponent field) {
    long checkKey = key ^ 0x4e41667302a4L;
    long errorKey = key ^ 0x7c154444a445L;
    long joinKey = key ^ 0x375ec8ad62cfL;
    long targetKey = key ^ 0x5fa23d69fd9fL;
    long actionKey = key ^ 0x4bc5d722bd90L;
    if (!(Boolean) call(2125174021502858220L, key, null, MemberHandles.pack(checkKey, presenter))) {
      call(2125307149116458120L, key, null, MemberHandles.pack(field, errorKey,
        IdeBundle.message(decrypt(-1271510070 + -(char) -4154, 1271641140 - (char) -10486, (int) key))));
      return;
    }
    call(2125395704410628291L, key, presenter, MemberHandles.pack(joinKey, field.getText().trim()));
    Object target = call(2226904898225546916L, key, null, MemberHandles.pack(targetKey));
    call(2125449400164172497L, key, target, MemberHandles.pack(actionKey));
  }

  private static void setClientProperty(JComponent infoPanel,
                                        @Nls @Nullable long key,
                                        @Nls @Nullable String value) {
    infoPanel.putClientProperty(decrypt(-260960370 - 5966, 260960370 + 28398, (int) key),
                                value != null ? decrypt(-260960370 - 5951, 260960370 + 10986, (int) key) : null);

    infoPanel.putClientProperty(decrypt(-260960370 - 5952, -260960370 - 6177, (int) key), value);
  }

  private JComponent createLinksPanel(int keyHigh, short keyMid, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long logoKey = key ^ 0x791bf1050cbaL;
    long listenerKey = key ^ 0x65e4c6caaeaaL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBag constraints = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.NONE)
      .setDefaultWeightX(0, 1)
      .setDefaultWeightX(1, 0)
      .setDefaultWeightX(2, 1)
      .setDefaultWeightY(0);
    JComponent hsLogo = (JComponent) call(-8735566330262854135L, key, this, MemberHandles.pack(logoKey));
    JLabel privacyPolicy = new JLabel(IdeBundle.message(decrypt(-820629270 - -(char) -26937, 820629270 - (char) -25082, (int) key)));
    privacyPolicy.setForeground((Color) fieldValue(-8735054896527852987L, key, null));
    ActionLink privacyPolicyLink = new ActionLink(IdeBundle.message(decrypt(-820629270 - -(char) -26938, 820629270 - 32175, (int) key)), event -> {
      long lambdaKey = 3000166961172L;
      call(-3362558955471614356L, lambdaKey, fieldValue(-3320470507192871860L, lambdaKey, this), MemberHandles.pack((Runnable) () -> {
        long taskKey = 11217819194861L;
        long urlKey = taskKey ^ 0x2a63d6d1033fL;
        try {
          try {
            Object[] args = MemberHandles.pack(urlKey);
            Method method = MemberHandles.method(-3161684541343885728L, taskKey);
            String url = (String) method.invoke(null, args);
            BrowserUtil.browse(url);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IOException e) {
          LOG.error(decrypt(-635427360 - -28838, -635427360 - -24178, (int) taskKey), e);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }));
    });
    ActionLink termsOfUseLink = new ActionLink(IdeBundle.message(decrypt(-820629270 - -(char) -26931, 820629270 - 31013, (int) key)),
                                               event -> BrowserUtil.browse(decrypt(967951950 - (char) -19063, -967951950 - -(char) -24720,
                                                                                   (int) 109913475994543L)));
    JLabel logoLabel = new JLabel(IdeBundle.message(decrypt(-820629270 - -(char) -26932, 820629270 - (char) -24131, (int) key)),
                                  AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    ActionLink refresh = new ActionLink(IdeBundle.message(decrypt(-820629270 - -(char) -26933, -820629270 - -(char) -31621, (int) key)), event -> {
      long lambdaKey = 101667189219671L;
      long checkKey = lambdaKey ^ 0x2a6deef4fc8dL;
      long stopKey = lambdaKey ^ 0x720106a4593dL;
      long serviceKey = lambdaKey ^ 0x3b8eb5ee03b6L;
      long serviceActionKey = lambdaKey ^ 0x40e5d0a5ac6eL;
      long refreshKey = lambdaKey ^ 0x4df3c283dd9L;
      if ((Boolean) call(-2065104183386239547L, lambdaKey, null,
                         MemberHandles.pack(checkKey, fieldValue(-2065399195813324095L, lambdaKey, this)))) {
        call(-2065192999756910930L, lambdaKey, fieldValue(-2065399195813324095L, lambdaKey, this), MemberHandles.pack(stopKey));
      }
      Object service = call(-2247601774006871923L, lambdaKey, null, MemberHandles.pack(serviceKey));
      call(-2258763433338726291L, lambdaKey, service, MemberHandles.pack(serviceActionKey));
      call(-2240294338939920896L, lambdaKey, fieldValue(-2258451484284608284L, lambdaKey, this),
           MemberHandles.pack(refreshKey, true, null));
    });

    Box privacyPanel = Box.createHorizontalBox();
    privacyPanel.add(logoLabel);
    privacyPanel.add(Box.createHorizontalStrut(5));
    privacyPanel.add(refresh);
    privacyPanel.setVisible(false);

    call(-8861018262076263004L, key, fieldValue(-8847308030301747852L, key, this),
         MemberHandles.pack(new PopupHolder(this, privacyPanel), listenerKey));

    Box linksPanel = Box.createHorizontalBox();
    linksPanel.add(privacyPolicy);
    linksPanel.add(Box.createHorizontalStrut(5));
    linksPanel.add(privacyPolicyLink);
    linksPanel.setBorder(JBUI.Borders.empty());

    panel.add(Box.createHorizontalGlue(), constraints.nextLine().next());
    panel.add(hsLogo, constraints.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), constraints.next());
    panel.add(linksPanel, constraints.nextLine().next().coverLine(3).insetTop(22));

    panel.add(privacyPanel, constraints.nextLine().next().coverLine(3).insetTop(25));

    panel.add(Box.createVerticalGlue(), constraints.nextLine().next().coverLine(3).weighty(1));
    panel.add(termsOfUseLink, constraints.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  private static boolean checkState(long key, RemoteComponentBase state) {
    long stateKey = key ^ 0x29660b3fb739L;
    return state != null && !(Boolean) call(2026687291218731031L, key, state, MemberHandles.pack(stateKey));
  }

  @NotNull
  private JComponent createProviderPanel(long key) {
    long buttonKey = key ^ 0x23acc97ad020L;
    long loadKey = key ^ 0x2377d00a400L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    GridBag constraints = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL)
      .setDefaultPaddingX(0)
      .setDefaultInsets(JBUI.emptyInsets());
    JButton button = (JButton) call(-8468617651739950285L, key, null, MemberHandles.pack(buttonKey,
      IdeBundle.message(decrypt(1041482220 + 2338, 1041482220 + 2614, (int) key)),
      (ActionListener) event -> {
        long lambdaKey = 103114162952539L;
        call(-2642668438684489046L, lambdaKey, this, MemberHandles.pack(null, event, lambdaKey ^ 0x16f62749dad7L));
      }));
    button.setPreferredSize(new JBDimension(230, 38));
    button.setMinimumSize(new JBDimension(230, 38));
    panel.add(button, constraints.nextLine().next());

    call(-8468558783375759361L, key, this, MemberHandles.pack(loadKey, (Consumer<List>) list -> {
      long lambdaKey = 132823903439113L;
      long separatorKey = lambdaKey ^ 0x8e2807ba0c7L;
      if ((Boolean) call(583116061438793099L, lambdaKey, list, MemberHandles.empty())) return;
      JComponent separator = (JComponent) call(646167719340676339L, lambdaKey, null, MemberHandles.pack(separatorKey));
      panel.add(separator, constraints.nextLine().next().insets(5, 0, 5, 0));

      Box buttonsPane = Box.createHorizontalBox();
      list.forEach((Consumer<Pair>) pair -> {
        long itemKey = 120421750653560L;
        long buttonItemKey = itemKey ^ 0x47cc03346183L;
        if (buttonsPane.getComponentCount() > 0) {
          buttonsPane.add(Box.createHorizontalGlue());
        }
        JComponent itemButton = (JComponent) call(-4580126294278211280L, itemKey, this,
                                                  MemberHandles.pack(buttonItemKey, (BundleEntry) pair.first, (Image) pair.second));
        buttonsPane.add(itemButton);
      });
      panel.add(buttonsPane, constraints.nextLine().next());

      revalidate();
    }));
    return panel;
  }

  private JComponent createIconButton(long key, BundleEntry item, Image iconImage) {
    JButton button = new JButton();
    button.setIcon(iconImage != null ? new ImageIcon(iconImage) : AllIcons.General.NotificationWarning);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.addActionListener(event -> {
      long lambdaKey = 4788665780895L;
      call(618966345587358062L, lambdaKey, this, MemberHandles.pack(item, event, lambdaKey ^ 0x4f64f6fd0913L));
    });
    Dimension d = button.getPreferredSize();
    d.width = 30;
    button.setPreferredSize(d);
    return button;
  }

  private void loadItemsAsync(long key, Consumer consumer) {
    long loaderKey = key ^ 0x47c396ce88c4L;
    BundleLoader providerInfo = (BundleLoader) call(3279417798761802293L, key, fieldValue(3279314407525641678L, key, this),
                                                    MemberHandles.pack(loaderKey));
    call(3259689123933303301L, key, fieldValue(3279225416206411813L, key, this), MemberHandles.pack((Runnable) () -> {
      long taskKey = 76668998573027L;
      Object urlList = call(-2710166216132566927L, taskKey, providerInfo, MemberHandles.pack(5000L, TimeUnit.MILLISECONDS));
      List list = ContainerUtil.map((List) urlList, given -> {
        long iconKey = 65435758245579L;
        BundleEntry item = (BundleEntry) given;
        Image image = (Image) call(3804676428651328987L, iconKey, null, MemberHandles.pack(iconKey ^ 0x4818bcaadbfeL, item));
        return new Pair(item, image);
      });
      SwingUtilities.invokeLater(() -> {
        long callbackKey = 29173249997879L;
        call(-191572133090869528L, callbackKey, consumer, MemberHandles.pack(list));
      });
    }));
  }

  private static Image loadIcon(long key, BundleEntry item) {
    long darkIconKey = key ^ 0xc413cb5bb2eL;
    int darkKeyHigh = (int) (darkIconKey >>> 32);
    int darkKeyMid = (int) (darkIconKey << 32 >>> 48);
    int darkKeyLow = (int) (darkIconKey << 48 >>> 48);
    long iconKey = key ^ 0x5d5ece5d94a2L;
    int iconKeyHigh = (int) (iconKey >>> 32);
    int iconKeyMid = (int) (iconKey << 32 >>> 48);
    int iconKeyLow = (int) (iconKey << 48 >>> 48);
    boolean underDarcula = UIUtil.isUnderDarcula();
    try {
      String icon = underDarcula
                    ? (String) call(-1210776157620014755L, key, item, MemberHandles.pack(darkKeyHigh, (short) darkKeyMid, (short) darkKeyLow))
                    : (String) call(-1210903354248602461L, key, item, MemberHandles.pack(iconKeyHigh, (short) iconKeyMid, (short) iconKeyLow));
      if (icon.equals(decrypt(-813027210 - -32227, -813027210 - -22076, (int) key))) {
        String svg = decrypt(-813027210 - -32226, -813027210 - -30067, (int) key);
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0f);
      }
      return SVGLoader.load(new URL(icon), 1.0f);
    }
    catch (MalformedURLException e) {
      LOG.error(decrypt(-813027210 - -32229, -813027210 - -30749, (int) key), e);
    }
    catch (Exception e) {
      LOG.error(decrypt(-813027210 - -32228, 813027210 - (char) -23987, (int) key), e);
    }
    return null;
  }

  private void handleItemAction(BundleEntry item, ActionEvent event, long key) {
    long selectKey = key ^ 0x7d855b80a77L;
    long titleKey = key ^ 0x403af3b587adL;
    long loggerKey = key ^ 0x2cc78d18e16dL;
    long eventKey = key ^ 0x4f1b5cd9ce5L;
    call(172009621199997734L, key, fieldValue(176565205612216895L, key, this), MemberHandles.pack(selectKey, item));
    String title;
    if (item == null) {
      title = decrypt(71564220 + 17704, -71564220 - 2755, (int) key);
    }
    else {
      title = (String) call(213054696046298721L, key, item, MemberHandles.pack(titleKey));
    }
    Object eventLogger = call(150304689055775318L, key, null, MemberHandles.pack(loggerKey));
    call(172238802354638608L, key, eventLogger,
         MemberHandles.pack(fieldValue(176665308484831956L, key, null), eventKey, title, FusInputEvent.from(event)));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decrypt(-101841390 - -(char) -7019, 101841390 - (char) -11835, (int) key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showTooltip(@NotNull @Nls String text, @NotNull long key, @NotNull JComponent link) {
    JPanel tipToShow = new JPanel();
    tipToShow.add(new JLabel(text));
    tipToShow.setBackground(JBColor.background());

    tipToShow.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup tooltip = (Popup) call(-6641495750220805572L, key, null, MemberHandles.pack(link, tipToShow));
    tooltip.show();
    new Alarm(this).addRequest(tooltip::hide, 3000);
  }

  private static Popup createPopup(JComponent owner, JComponent popupContent) {
    Dimension contentSize = popupContent.getPreferredSize();
    int contentX = owner.getSize().width / 2 - contentSize.width / 2;
    int contentY = -contentSize.height - 5;
    Point point = new Point(contentX, contentY);
    SwingUtilities.convertPointToScreen(point, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, popupContent, point.x, point.y);
  }

  // Reads a field resolved by id.
  private static Object fieldValue(long id, long key, Object owner) {
    try {
      return MemberHandles.field(id, key).get(owner);
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  // Invokes a method resolved by id and rethrows whatever the target throws.
  private static Object call(long id, long key, Object receiver, Object[] args) {
    Method method = MemberHandles.method(id, key);
    try {
      return method.invoke(receiver, args);
    }
    catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  // Splits the encoded data into length-prefixed chunks and unmasks each of them.
  private static int decodeChunks(String data, char firstLength, int key, String[] target, int count) {
    int length = firstLength;
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + length).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (key ^ chunkMask(index % 7)));
      }
      while (++index < chars.length);
      target[count++] = new String(chars).intern();
      position += length;
      if (position >= data.length()) {
        return count;
      }
      length = data.charAt(position);
    }
  }

  private static int chunkMask(int index) {
    switch (index) {
      case 0: return 65;
      case 1: return 73;
      case 2: return 112;
      case 3: return 85;
      case 4: return 44;
      case 5: return 31;
      default: return 90;
    }
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String decrypt(int indexKey, int seedKey, int key) {
    int index = (indexKey ^ key ^ 0x437c) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift = decryptionShift(chars[0] & 0xff);
      int seed = seedKey ^ key;
      int even = (seed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((seed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }

  private static int decryptionShift(int value) {
    switch (value) {
      case 0: return 231;
      case 1: return 29;
      case 2: return 175;
      case 3: return 214;
      case 4: return 76;
      case 5: return 234;
      case 6: return 154;
      case 7: return 14;
      case 8: return 132;
      case 9: return 246;
      case 10: return 97;
      case 11: return 52;
      case 12: return 18;
      case 13: return 185;
      case 14: return 145;
      case 15: return 209;
      case 16: return 153;
      case 17: return 135;
      case 18: return 30;
      case 19: return 245;
      case 20: return 111;
      case 21: return 82;
      case 22: return 125;
      case 23: return 102;
      case 24: return 37;
      case 25: return 165;
      case 26: return 22;
      case 27: return 90;
      case 28: return 80;
      case 29: return 207;
      case 30: return 44;
      case 31: return 128;
      case 32: return 58;
      case 33: return 139;
      case 34: return 197;
      case 35: return 67;
      case 36: return 32;
      case 37: return 64;
      case 38: return 50;
      case 39: return 56;
      case 40: return 241;
      case 41: return 38;
      case 42: return 254;
      case 43: return 137;
      case 44: return 88;
      case 45: return 84;
      case 46: return 228;
      case 47: return 210;
      case 48: return 237;
      case 49: return 116;
      case 50: return 89;
      case 51: return 74;
      case 52: return 98;
      case 53: return 167;
      case 54: return 87;
      case 55: return 150;
      case 56: return 17;
      case 57: return 182;
      case 58: return 105;
      case 59: return 95;
      case 60: return 227;
      case 61: return 213;
      case 62: return 12;
      case 63: return 63;
      case 64: return 238;
      case 65: return 243;
      case 66: return 173;
      case 67: return 171;
      case 68: return 179;
      case 69: return 170;
      case 70: return 24;
      case 71: return 248;
      case 72: return 166;
      case 73: return 42;
      case 74: return 35;
      case 75: return 123;
      case 76: return 233;
      case 77: return 4;
      case 78: return 220;
      case 79: return 206;
      case 80: return 134;
      case 81: return 23;
      case 82: return 109;
      case 83: return 0;
      case 84: return 110;
      case 85: return 164;
      case 86: return 122;
      case 87: return 103;
      case 88: return 242;
      case 89: return 198;
      case 90: return 221;
      case 91: return 60;
      case 92: return 247;
      case 93: return 180;
      case 94: return 11;
      case 95: return 186;
      case 96: return 146;
      case 97: return 20;
      case 98: return 160;
      case 99: return 83;
      case 100: return 183;
      case 101: return 130;
      case 102: return 114;
      case 103: return 27;
      case 104: return 156;
      case 105: return 10;
      case 106: return 92;
      case 107: return 73;
      case 108: return 189;
      case 109: return 113;
      case 110: return 100;
      case 111: return 251;
      case 112: return 162;
      case 113: return 141;
      case 114: return 201;
      case 115: return 15;
      case 116: return 191;
      case 117: return 54;
      case 118: return 155;
      case 119: return 86;
      case 120: return 136;
      case 121: return 16;
      case 122: return 21;
      case 123: return 31;
      case 124: return 55;
      case 125: return 216;
      case 126: return 249;
      case 127: return 190;
      case 128: return 39;
      case 129: return 72;
      case 130: return 174;
      case 131: return 129;
      case 132: return 169;
      case 133: return 133;
      case 134: return 68;
      case 135: return 28;
      case 136: return 48;
      case 137: return 235;
      case 138: return 244;
      case 139: return 49;
      case 140: return 85;
      case 141: return 13;
      case 142: return 252;
      case 143: return 40;
      case 144: return 2;
      case 145: return 192;
      case 146: return 159;
      case 147: return 204;
      case 148: return 229;
      case 149: return 45;
      case 150: return 126;
      case 151: return 47;
      case 152: return 106;
      case 153: return 144;
      case 154: return 51;
      case 155: return 124;
      case 156: return 202;
      case 157: return 25;
      case 158: return 46;
      case 159: return 158;
      case 160: return 218;
      case 161: return 115;
      case 162: return 117;
      case 163: return 70;
      case 164: return 215;
      case 165: return 176;
      case 166: return 230;
      case 167: return 65;
      case 168: return 59;
      case 169: return 217;
      case 170: return 1;
      case 171: return 240;
      case 172: return 208;
      case 173: return 8;
      case 174: return 172;
      case 175: return 99;
      case 176: return 108;
      case 177: return 177;
      case 178: return 91;
      case 179: return 96;
      case 180: return 195;
      case 181: return 205;
      case 182: return 26;
      case 183: return 148;
      case 184: return 119;
      case 185: return 9;
      case 186: return 236;
      case 187: return 61;
      case 188: return 93;
      case 189: return 219;
      case 190: return 147;
      case 191: return 81;
      case 192: return 5;
      case 193: return 112;
      case 194: return 131;
      case 195: return 3;
      case 196: return 19;
      case 197: return 36;
      case 198: return 62;
      case 199: return 152;
      case 200: return 151;
      case 201: return 71;
      case 202: return 121;
      case 203: return 78;
      case 204: return 127;
      case 205: return 200;
      case 206: return 79;
      case 207: return 66;
      case 208: return 187;
      case 209: return 94;
      case 210: return 163;
      case 211: return 104;
      case 212: return 255;
      case 213: return 120;
      case 214: return 188;
      case 215: return 168;
      case 216: return 34;
      case 217: return 43;
      case 218: return 157;
      case 219: return 7;
      case 220: return 41;
      case 221: return 107;
      case 222: return 75;
      case 223: return 143;
      case 224: return 118;
      case 225: return 69;
      case 226: return 77;
      case 227: return 224;
      case 228: return 161;
      case 229: return 138;
      case 230: return 178;
      case 231: return 212;
      case 232: return 196;
      case 233: return 222;
      case 234: return 140;
      case 235: return 211;
      case 236: return 239;
      case 237: return 232;
      case 238: return 223;
      case 239: return 225;
      case 240: return 149;
      case 241: return 253;
      case 242: return 184;
      case 243: return 53;
      case 244: return 57;
      case 245: return 203;
      case 246: return 250;
      case 247: return 199;
      case 248: return 194;
      case 249: return 226;
      case 250: return 33;
      case 251: return 101;
      case 252: return 193;
      case 253: return 142;
      case 254: return 6;
      default: return 181;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
