/*
 * Checks that Preference buffers each saveX call in memory and writes nothing to the default
 * SharedPreferences until save. After save, a new Preference on the same context is expected to
 * read back every type.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest
{
	@Test
	public void eachTypeComesBackOnlyAfterSave()
	{
		Context ctx = RuntimeEnvironment.getApplication();
		Preference pref = new Preference(ctx);
		pref.saveInt("int", 7);
		pref.saveLong("long", 1L << 40);
		pref.saveFloat("float", 1.5f);
		pref.saveDouble("double", 0.1);
		pref.saveBool("bool", true);
		pref.saveString("string", "猫");
		// Before save the default preferences are still empty, and a fresh instance returns the
		// passed default 9.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(ctx).getAll().isEmpty());
		assertEquals(9, new Preference(ctx).loadInt("int", 9));

		pref.save();
		Preference loaded = new Preference(ctx);
		assertEquals(7, loaded.loadInt("int", 0));
		// 1L << 40 lies beyond the int range, so it only comes back if longs are stored at full
		// width.
		assertEquals(1L << 40, loaded.loadLong("long", 0));
		assertEquals(1.5f, loaded.loadFloat("float", 0), 0);
		// 0.1 compared with delta 0 requires the double to round-trip exactly; read back through a
		// float it would come out as 0.10000000149.
		assertEquals(0.1, loaded.loadDouble("double", 0), 0);
		assertTrue(loaded.loadBool("bool", false));
		assertEquals("猫", loaded.loadString("string", ""));
		// A key that was never saved gives back the passed default.
		assertEquals(2.5, loaded.loadDouble("none", 2.5), 0);
	}
}
