/*
 * Plain unit tests, without Android, of DoubleOperator, ResParm, Vectumerator and WcString. Each
 * test applies a sequence of calls to one object and checks its state after each step, so the
 * order of the calls matters.
 */
package it.ac19.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigDecimal;

public class ValueClassesTest {

	@Test
	public void doubleOperatorArithmetic() {
		DoubleOperator op = new DoubleOperator(0.1);
		op.add(0.2);
		// BigDecimal equals also compares scale, so the sum must be exactly 0.3 with one decimal
		// place.
		assertEquals(new BigDecimal("0.3"), op.getValue());
		op.multiply(10);
		op.subtract(1);
		op.add(new DoubleOperator("0.5"));
		// 0.3 times 10 is 3, minus 1 is 2, and adding 0.5 gives 2.5.
		assertEquals(2.5, op.getResult(), 0);

		DoubleOperator scaled = new DoubleOperator(10);
		scaled.divide(3);
		// Without a scale, 10 divided by 3 is expected as 3.3.
		assertEquals(3.3, scaled.getResult(), 0);
		DoubleOperator withScale = new DoubleOperator(10);
		withScale.divide(3, 3, BigDecimal.ROUND_HALF_UP);
		assertEquals(new BigDecimal("3.333"), withScale.getValue());
		try {
			new DoubleOperator(1).divide(0.0);
			throw new AssertionError();
		} catch (ArithmeticException expected) {
		}

		assertEquals(1.23, DoubleOperator.round(1.235), 0);
		assertEquals(1.24, DoubleOperator.round(1.236), 0);
		// In the two-place round, 1.235 goes down while 1.2355 goes up.
		assertEquals(1.24, DoubleOperator.round(1.2355), 0);
		assertEquals(-1.24, DoubleOperator.round(-1.236), 0);
		assertEquals(1.23, DoubleOperator.round(1.239, 2, BigDecimal.ROUND_DOWN), 0);
		// The scale keeps the trailing zero: 2.499 rounds half up to 2.50.
		assertEquals(new BigDecimal("2.50"), new DoubleOperator(2.499, 2, BigDecimal.ROUND_HALF_UP).getValue());
	}

	@Test
	public void resParmOutcomeAndMessages() {
		ResParm rp = new ResParm(true);
		rp.append(new ResParm(true, "primo"));
		assertTrue(rp.getStatus());
		assertEquals("primo", rp.getMsg());
		rp.append(new ResParm(false, ""));
		// Status is combined across appends, so once it is false a later true result does not
		// restore it, and an empty message leaves the stored one in place.
		assertFalse(rp.getStatus());
		assertEquals("primo", rp.getMsg());
		rp.append(new ResParm(true, "secondo"));
		assertFalse(rp.getStatus());
		assertEquals("secondo", rp.getMsg());
		assertEquals("Error! secondo", rp.getErrMsg());
		// The prefix appears for the failure reached through append but not for a ResParm built
		// with false directly.
		assertEquals("Errore grave", new ResParm(false, "Errore grave").getErrMsg());
		assertEquals("ok", new ResParm(true, "ok").getErrMsg());
		ResParm info = new ResParm();
		info.appendInfoMsg("a");
		info.append(new ResParm());
		assertEquals("a", info.getInfoMsg());
	}

	@Test
	public void vectumeratorPagingAndTraversal() {
		Vectumerator vec = new Vectumerator();
		assertTrue(vec.isEmpty());
		vec.add("a");
		vec.add("b");
		vec.add("c");
		assertEquals("a", vec.nextElement());
		assertEquals("b", vec.nextElement());
		assertEquals("c", vec.nextElement());
		assertNull(vec.nextElement());
		vec.moveFirst();
		vec.setOrderBackward();
		assertEquals("c", vec.nextElement());
		assertEquals("b", vec.nextElement());

		vec.setTotNumberOfRecords(25);
		vec.moveFirst();
		assertEquals("c", vec.nextElement());
		assertEquals(1, vec.getTotNumberOfPages());
		vec.setPageRow(10);
		assertEquals(3, vec.getTotNumberOfPages());
		// 25 records at 10 per page give 3 pages; before the page size was set, they counted as a
		// single page.
		assertEquals(1, vec.getPageNumber());
		vec.setPageNumber(2);
		assertTrue(vec.hasMoreRecords());
		vec.setPageNumber(3);
		assertFalse(vec.hasMoreRecords());
	}

	@Test
	public void wcStringClauses() {
		WcString wc = new WcString();
		assertEquals(" ", wc.toString());
		assertEquals("", wc.toStringWOWhere());
		wc.addWc("a=1");
		// A blank clause is dropped, so only one AND joins the two real clauses.
		wc.addWc("  ");
		wc.addWc("b=2");
		assertEquals("  WHERE a=1 AND  b=2", wc.toString());
		assertEquals("a=1 AND  b=2", wc.toStringWOWhere());
		wc.addGroupBy("c");
		wc.addGroupBy("d");
		// GROUP BY is expected ahead of the WHERE text in the combined string.
		assertEquals(" GROUP BY c, d  WHERE a=1 AND  b=2", wc.toString());
		assertEquals("l''amico''", WcString.prepareSqlStatement("l'amico'"));
	}
}
