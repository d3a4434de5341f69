/*
 * Switches a card layout to the card named after how a channel ended, one card per result.
 */
package com.intellij.ide.feedback;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** Shows the card of how the channel ended. */
final class CardSwitcher implements ResultListener {
  private final GuestConnectionPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  CardSwitcher(GuestConnectionPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void onResult(ResultHolder result) {
    // CardLayout does nothing when no card was added under this name, such as FAILED.
    layout.show(cards, result.name());
  }
}
