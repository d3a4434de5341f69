package com.jetbrains.codewithme.crypto.lib.core.api.engine;

/** The engine's core, which the engine starts and hands its blocks to; its members are reached through hidden ids. */
final class CoreEngine {
}
