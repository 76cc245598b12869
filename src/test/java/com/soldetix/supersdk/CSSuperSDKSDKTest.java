/*
 * Checks the SDK's date helpers: a birthday cut from an 18- or 15-digit ID number, and a
 * whole-year age counted from today's date.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;

import org.junit.Test;

public class CSSuperSDKSDKTest {
	@Test
	public void birthdayFromIdCardAndAgeFromBirthday() {
		CSSuperSDKSDK sdk = CSSuperSDKSDK.getInstance();
		assertEquals("1990-03-07", sdk.getBirthday("110101199003071234"));
		assertEquals("1985-11-30", sdk.getBirthday("110101851130123"));

		// Ages count from today: the eighteenth birthday itself gives 18, any later date 17, a
		// future date null and unparsable text 0.
		LocalDate eighteen = LocalDate.now().minusYears(18);
		assertEquals(Integer.valueOf(18), sdk.getAge(eighteen.toString()));
		assertEquals(Integer.valueOf(17), sdk.getAge(eighteen.plusDays(1).toString()));
		assertEquals(Integer.valueOf(17), sdk.getAge(eighteen.plusMonths(1).withDayOfMonth(1).toString()));
		assertNull(sdk.getAge(LocalDate.now().plusDays(1).toString()));
		assertEquals(Integer.valueOf(0), sdk.getAge("not a date"));
	}
}
