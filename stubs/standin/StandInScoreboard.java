// Stand-in for the Minecraft server (see README.md): a scoreboard whose sidebar the console shows.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class StandInScoreboard implements Scoreboard {
    private final Map<String, StandInObjective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, StandInObjective> slots = new EnumMap<>(DisplaySlot.class);

    @Override
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective " + name + " is already registered");
        // Criteria and display name are dropped here; Bukkit keeps both.
        StandInObjective objective = new StandInObjective();
        objectives.put(name, objective);
        return objective;
    }

    /** The sidebar's scores, highest first; empty when nothing is shown there. */
    public List<Score> getSidebar() {
        StandInObjective sidebar = slots.get(DisplaySlot.SIDEBAR);
        if (sidebar == null) return List.of();
        List<Score> lines = new ArrayList<>(sidebar.scores.values());
        lines.removeIf(score -> score.getScore() == Integer.MIN_VALUE);
        lines.sort(Comparator.comparingInt(Score::getScore).reversed());
        return lines;
    }

    private class StandInObjective implements Objective {
        private final Map<String, Score> scores = new LinkedHashMap<>();

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            slots.values().remove(this);
            if (slot != null) slots.put(slot, this);
        }

        @Override
        public Score getScore(String entry) { return scores.computeIfAbsent(entry, StandInScore::new); }
    }

    private static class StandInScore implements Score {
        private final String entry;
        /**
         * An unset score reads as Integer.MIN_VALUE here, where Bukkit gives 0; getSidebar leaves
         * such scores out.
         */
        private int score = Integer.MIN_VALUE;

        StandInScore(String entry) { this.entry = entry; }

        @Override
        public String getEntry() { return entry; }

        @Override
        public int getScore() { return score; }

        @Override
        public void setScore(int score) { this.score = score; }
    }
}
