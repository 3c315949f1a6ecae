/*
 * Wraps a mutable BigDecimal for decimal arithmetic on double, float, int and long operands. Each
 * operand is turned into its String form before becoming a BigDecimal, so 0.1 enters as exactly
 * 0.1 rather than as the binary value of the double. Every operation replaces the held value
 * through setValue, and getResult converts it back to double. Operands given as another
 * DoubleOperator pass through getResult, so they travel as a double. The static round methods work
 * on plain doubles without an instance.
 */
package it.ac19.db;

import java.math.BigDecimal;

public class DoubleOperator {
	private BigDecimal value = null;
	
	public DoubleOperator(){
		super();
		setValue(new BigDecimal("0"));
	}
	
	public DoubleOperator(double number){
		super();
		setValue(new BigDecimal(String.valueOf(number)));
	}
	
	public DoubleOperator(String number){
		super();
		setValue(new BigDecimal(number));
	}
	
	public DoubleOperator(float number){
		super();
		setValue(new BigDecimal(String.valueOf(number)));
	}
	
	/**
	 * The value is scaled straight after construction. For example, 2.345 with padding 2 and
	 * ROUND_HALF_UP holds 2.35.
	 */
	public DoubleOperator(double number, int padding, int rounding) {
		super();
		setValue(new BigDecimal(String.valueOf(number)));
		setScale(padding, rounding);
	}
	
	public static double round(double value){
		// Defaults to 2 places, rounded half down. For example, 1.005 shifts to 100.5, rounds to
		// 100, and returns 1.0.
		return round(value, 2, BigDecimal.ROUND_HALF_DOWN);
	}
	
	/**
	 * Shifts by padding places, drops the fraction with longValue (toward zero), and shifts back.
	 * With ROUND_HALF_DOWN the shifted value is rounded half down first: 1.235 -> 1.23, 1.2355 ->
	 * 1.24, -1.236 -> -1.24. Any other mode just truncates: 1.239 -> 1.23.
	 */
	public static double round(double value, int padding, int rounding){
		BigDecimal valueDec = new BigDecimal(String.valueOf(value)).movePointRight(padding);
		if(rounding == BigDecimal.ROUND_HALF_DOWN)
			valueDec = valueDec.setScale(0, BigDecimal.ROUND_HALF_DOWN);
		valueDec = new BigDecimal(valueDec.longValue());
		valueDec = valueDec.movePointLeft(padding);
		return valueDec.doubleValue();
	}
	
	public void add(float number){
		add(String.valueOf(number));
	}
	
	
	public void add(double number){
		add(String.valueOf(number));
	}
	
	public void add(long number){
		add(String.valueOf(number));
	}
	
	public void add(int number){
		add(String.valueOf(number));
	}
	
	private void add(String number){
		BigDecimal bigDecimal = new BigDecimal(number);
		setValue(getValue().add(bigDecimal));
	}
	
	public void add(DoubleOperator number){
		add(number.getResult());
	}
	
	/**
	 * The quotient keeps the current value's scale: 10 divided by 3.0 gives 3, while 10.00 divided
	 * by 3.0 gives 3.33. A zero divisor throws ArithmeticException.
	 */
	public void divide(double divisor){
		BigDecimal bigDecimal = new BigDecimal(String.valueOf(divisor));
		setValue(getValue().divide(bigDecimal, BigDecimal.ROUND_HALF_DOWN));
	}
	
	public void divide(float divisor){
		BigDecimal bigDecimal = new BigDecimal(String.valueOf(divisor));
		setValue(getValue().divide(bigDecimal, BigDecimal.ROUND_HALF_DOWN));
	}
	
	public void divide(double divisor, int padding, int rounding){
		divide(String.valueOf(divisor), padding, rounding);
	}
	
	public void divide(float divisor, int padding, int rounding){
		divide(String.valueOf(divisor), padding, rounding);
	}
	
	public void divide(int divisor, int padding, int rounding){
		divide(String.valueOf(divisor), padding, rounding);
	}
	
	public void divide(long divisor, int padding, int rounding){
		divide(String.valueOf(divisor), padding, rounding);
	}
	
	public void divide(DoubleOperator divisor){
		divide(divisor.getResult());
	}
	
	/**
	 * The quotient gets scale padding with the given rounding mode. For example, 10 divided by 3
	 * with padding 2 and ROUND_HALF_UP gives 3.33.
	 */
	private void divide(String divisor, int padding, int rounding){
		BigDecimal bigDecimal = new BigDecimal(divisor);
		setValue(getValue().divide(bigDecimal, padding, rounding));
	}
	
	public double getResult(){
		return getValue().doubleValue();
	}

	public BigDecimal getValue() {
		return value == null ? new BigDecimal("0,0") : value;
	}

	private void setValue(BigDecimal value) {
		this.value = value;
	}

	public void movePointLeft(int operand) {
		setValue(getValue().movePointLeft(operand));
	}
	
	public void movePointRight(int operand) {
		setValue(getValue().movePointRight(operand));
	}

	public void multiply(double multiplicand){
		multiply(String.valueOf(multiplicand));
	}
	
	public void multiply(float multiplicand){
		multiply(String.valueOf(multiplicand));
	}
	
	public void multiply(int multiplicand){
		multiply(String.valueOf(multiplicand));
	}
	
	public void multiply(long multiplicand){
		multiply(String.valueOf(multiplicand));
	}
	
	public void multiply(DoubleOperator multiplicand){
		multiply(multiplicand.getResult());
	}
	
	private void multiply(String multiplicand){
		BigDecimal bigDecimal = new BigDecimal(multiplicand);
		setValue(getValue().multiply(bigDecimal));
	}
	
	/**
	 * Under ROUND_UNNECESSARY, BigDecimal throws ArithmeticException if digits would be lost.
	 */
	public void setScale(int padding, int rounding){
		setValue(getValue().setScale(padding, rounding));
	}
	
	public void subtract(double subtrahend){
		subtract(String.valueOf(subtrahend));
	}
	
	private void subtract(String subtrahend){
		BigDecimal bigDecimal = new BigDecimal(subtrahend);
		setValue(getValue().subtract(bigDecimal));
	}
	
	public void subtract(float subtrahend){
		subtract(String.valueOf(subtrahend));
	}
	
	public void subtract(long subtrahend){
		subtract(String.valueOf(subtrahend));
	}
	
	public void subtract(int subtrahend){
		subtract(String.valueOf(subtrahend));
	}
	
	public void subtract(DoubleOperator subtrahend){
		subtract(subtrahend.getResult());
	}
	
	

}
