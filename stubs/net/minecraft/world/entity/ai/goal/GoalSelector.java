// Stand-in for Minecraft's GoalSelector: stops goals that may not go on, starts those that may (taking flags from
// lower-priority goals), then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
    }

    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.stop();
            }
        }
        for (Entry entry : goals) {
            if (entry.running || !canTakeFlags(entry) || !entry.goal.canUse()) {
                continue;
            }
            for (Entry other : goals) {
                if (other.running && other.sharesFlagWith(entry)) {
                    other.stop();
                }
            }
            entry.running = true;
            entry.goal.start();
        }
        for (Entry entry : goals) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private boolean canTakeFlags(Entry entry) {
        for (Entry other : goals) {
            // Whether the running goal is interruptable is not considered here. Minecraft also
            // checks that before a higher-priority goal takes its flags.
            if (other.running && other.sharesFlagWith(entry) && other.priority <= entry.priority) {
                return false;
            }
        }
        return true;
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private boolean sharesFlagWith(Entry other) {
            return goal.getFlags().stream().anyMatch(other.goal.getFlags()::contains);
        }

        private void stop() {
            running = false;
            goal.stop();
        }
    }
}
