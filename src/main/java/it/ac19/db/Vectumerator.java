package it.ac19.db;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Vector and Enumeration Fusion 
 * Provide backward and forward traversal
 * The underling/internal object is an array of objects so the elements can be many different kinds 
 */
public class Vectumerator extends Vector implements Enumeration {

	private static final long serialVersionUID = 1L;
	/**
	 * Index of the current element
	 */
	private int index = 0;
	private boolean fetchedAllRows = true; // Default true
	private int pageNumber;
	private int pageRow;
	private int totNumberOfRecords;
	private boolean orderForward = true;
 
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
    /**
     * A page number of 0 means unset and is reported as page 1.
     */
    public int getPageNumber() {
		return pageNumber == 0 ? 1 : pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageRow() {
		return pageRow;
	}

	public void setPageRow(int pageRow) {
		this.pageRow = pageRow;
	}

	/**
	 * Called on every hasMoreElements, so capacity is trimmed to the element count each time.
	 */
	private Vectumerator getThis() {
		// to save memory space
		if (capacity() > elementCount) {
			trimToSize();
		}
		return this;
	}

	/**
	 * Pages are rounded up: 25 records with pageRow 10 gives 3. A pageRow of 0 means a single
	 * page.
	 */
	public int getTotNumberOfPages() {
		return pageRow == 0 ? 1 : (int) Math
				.ceil(((double) getTotNumberOfRecords()) / pageRow);
	}

	/**
	 * A total of 0 means unset, and the loaded element count is used instead.
	 */
	public int getTotNumberOfRecords() {
		return totNumberOfRecords == 0 ? size() : totNumberOfRecords;
	}

	public void setTotNumberOfRecords(int totNumberOfRecords) {
		this.totNumberOfRecords = totNumberOfRecords;
	}

	public Vectumerator() {
		super();
	}

	public Vectumerator(int initialCapacity) {
		super(initialCapacity);
	}

	public Vectumerator(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	public Vectumerator(Enumeration e) {
		super();
		while (e.hasMoreElements()) {
			add(e.nextElement());
		}

	}

	@Override
	public boolean hasMoreElements() {
		return this.index < getThis().elementCount;
	}

	/**
	 * True while pages remain after the current one: page 2 of 3 gives true, and page 3 of 3 gives
	 * false.
	 */
	public boolean hasMoreRecords() {
		if ((getTotNumberOfPages() > getPageNumber()))
			return true;
		else
			return false;
	}
	
	/**
	 * Based on the total record count, not on the loaded elements.
	 */
	@Override
	public boolean isEmpty() {
		return !(getTotNumberOfRecords() > 0);
	}

    public void setOrderBackward(){
    	orderForward = false;
    }

    public void setOrderForward(){
    	orderForward =  true;
    }
    
    public void moveFirst() {
		setIndex(0);
    }
    
    /**
     * Returns null once exhausted. Backward order reads from the end of the loaded elements: with
     * 3 elements, index 0, 1, 2 maps to elements 2, 1, 0. Call moveFirst to traverse again.
     */
    @Override
	public Object nextElement() {
		Object element = null;
		if (this.hasMoreElements()) {
			if (orderForward){
				element = this.elementAt(index); 
			}else{
				element = this.elementAt(elementCount-index-1); 
			}
			this.index++;
		}
		return element;
	}

	public boolean isFetchedAllRows() {
		return fetchedAllRows;
	}

	public void setFetchedAllRows(boolean fetchedAllRows) {
		this.fetchedAllRows = fetchedAllRows;
	}

	public int getTotNumberFetchedRecord() {
		return size();
	}

}
