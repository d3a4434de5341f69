// Stand-in for the IDE platform's consents: those the user was asked, filtered by a condition.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions instance = new ConsentOptions();
  private final List<Consent> consents = new CopyOnWriteArrayList<>();

  public static ConsentOptions getInstance() {
    return instance;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> consent.getId().startsWith("eap");
  }

  /** The consents that meet [condition], and whether the user must be asked again. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> condition) {
    return Pair.create(consents.stream().filter(condition).toList(), false);
  }
}
