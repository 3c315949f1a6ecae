/*
 * Builds SQL clause text in two buffers that are created on first use. One holds conditions joined
 * by AND under a WHERE or HAVING keyword, and the other holds GROUP BY columns joined by commas.
 * toString joins the group-by text, a space and the condition text, so with nothing added it
 * yields a single space. A static helper doubles single quotes for use inside SQL string literals.
 */
package it.ac19.db;

public class WcString 
{
	private StringBuffer theString;
	private StringBuffer theGroupBy;
	
	private static final String WHERE=" WHERE";
	private static final String AND=" AND ";
	private static final String SPACE=" ";
	private static final String GROUP_BY=" GROUP BY";
	private static final String HAVING=" HAVING";
	
	public WcString()
	{
		super();
	}
	
	public static final String prepareSqlStatement(String originalSql)
	{
		String sql=originalSql;

		// Each quote is doubled, then the search restarts two places on, past the new pair, so the
		// added quote is not found again; "it's" becomes "it''s".
		int p=sql.indexOf('\'');
		while(p!=-1)
		{
			sql=sql.substring(0,p)+"'"+sql.substring(p,sql.length());
			p=sql.indexOf('\'',p+2);
		}
		return sql;
	}

	
	
	
	public String toString()
	{
		return(getTheGroupBy().toString()+SPACE+getTheString().toString());
	}

	public void addWc(String where)
	{
		if (where.trim().equals("")) return;
		// Adding "a=1" then "b=2" gives " WHERE a=1 AND  b=2", with two spaces after AND because
		// AND already ends in one.
		if (this.getTheString().length()==0)
			this.getTheString().append(WHERE);
		else
			this.getTheString().append(AND);
		this.getTheString().append(SPACE);		
		this.getTheString().append( where);
	}

	public void addHavingWc(String where)

	{
		// This writes into the same buffer as addWc, so after any addWc call it appends AND rather
		// than HAVING.
		if (this.getTheString().length()==0)
			this.getTheString().append(HAVING);
		else
			this.getTheString().append(AND);
		this.getTheString().append(SPACE);		
		this.getTheString().append( where);
	}
	

	private StringBuffer getTheString() 
	{
		if (theString==null)
			theString=new StringBuffer();
		return theString;
	}

	public void addGroupBy(String groupby) 
	{
		if (groupby.trim().equals("")) return;
		if (this.getTheGroupBy().length()==0)
			this.getTheGroupBy().append(GROUP_BY);
		else
			this.getTheGroupBy().append(",");
		this.getTheGroupBy().append(SPACE);		
		this.getTheGroupBy().append( groupby);
	}

	private StringBuffer getTheGroupBy() 
	{
		if (theGroupBy==null)
			theGroupBy=new StringBuffer();
		return theGroupBy;
	}

	public String toStringWOWhere() 
	{
		if (getTheString().length()==0) return getTheString().toString();
		// Drops seven characters, the six of " WHERE" plus one space, so " WHERE a=1" becomes
		// "a=1".
		return(getTheString().toString().substring(WHERE.length()+SPACE.length()));
	}

	public void setWhere(String where) 
	{
		this.theString=new StringBuffer(where);
		
	}
}
