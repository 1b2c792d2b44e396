package scheduler;

import kotlinx.coroutines.scheduling.g_2;

/**
 * Declares no members; everything comes from g_2.
 */
public final class ScheduledTask extends g_2 {
}
