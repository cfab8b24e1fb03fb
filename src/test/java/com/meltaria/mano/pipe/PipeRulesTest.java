/*
 * Checks each listed pipe type, in all four directions and from all four entry sides, against a
 * small model of joined sides, then lets each accepted flow run until the pipe reports it full.
 */
package com.meltaria.mano.pipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Which sides of each pipe take water in, where it leaves, and that it fills. */
public class PipeRulesTest extends GameTestSupport {

	/** Exit sides for water entering side s, or null where the pipe refuses it. */
	private static boolean[] expectedExits(int type, int d, int s) {
		// Each group in joined holds sides linked inside the pipe, and the exits are the other
		// sides of the group that holds s. For example, type 3 with d = 1 gives the group {1, 0}:
		// from s = 0 the exits are {false, true, false, false}, and from s = 2 no group matches,
		// so the result is null. Type 2 accepts only s == d and passes water nowhere.
		boolean[] exits = new boolean[4];
		int[][] joined;
		switch (type) {
		case 3: joined = new int[][] {{d, (d + 3) % 4}}; break;
		case 4: joined = new int[][] {{d % 2, d % 2 + 2}}; break;
		case 1: joined = new int[][] {{0, 2}, {1, 3}}; break;
		case 2: return s == d ? exits : null;
		case 5: joined = new int[][] {{d, (d + 1) % 4, (d + 3) % 4}}; break;
		default: joined = new int[][] {{d, (d + 3) % 4}, {(d + 2) % 4, (d + 1) % 4}};
		}
		for (int[] sides : joined) {
			if (Arrays.stream(sides).anyMatch(side -> side == s)) {
				for (int side : sides) {
					exits[side] = side != s;
				}
				return exits;
			}
		}
		return null;
	}

	@Test
	public void everyPipeTakesWaterOnlyAtItsOpeningsAndPassesItToTheJoinedSides() {
		for (int type : new int[] {1, 2, 3, 4, 5, 7}) {
			for (int d = 0; d < 4; d++) {
				for (int s = 0; s < 4; s++) {
					Pipe pipe = PipeFactory.getPipe(RuntimeEnvironment.getApplication(), type);
					pipe.setDirection(d);
					boolean[] exits = expectedExits(type, d, s);
					String where = "type " + type + " direction " + d + " from " + s;
					assertEquals(where, exits != null, pipe.doStart(s));
					if (exits != null) {
						assertTrue(where, Arrays.equals(exits, pipe.getNextWaterDirection(s)));
						// At most 10 calls to next, so a pipe that never fills fails the test
						// instead of looping.
						for (int step = 0; step < 10 && !pipe.isEnd(s); step++) {
							pipe.next(s);
						}
						assertTrue(where + " fills", pipe.isEnd(s));
					}
				}
			}
		}
	}
}
