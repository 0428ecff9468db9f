/*
 * Hands out the elements of a typed array one at a time through a cursor that each dispatchValue
 * call moves forward, and that reset moves back to the start index. With recycling on, the cursor
 * wraps to the first element after the last one.
 */
package vrts.reporter.util;

public abstract class DispatchedEnumeration
{
  private Object[] m_enumeration = null;
  private int m_index = -1;
  private Class m_type;
  private final boolean m_recycle;
  private int m_firstIndex = -1;
  
  public DispatchedEnumeration()
  {
    this(true);
  }
  
  public DispatchedEnumeration(boolean recycle)
  {
    m_recycle = recycle;
    m_type = getType();
    setEnumeration(getInitialValues());
    reset(); 
  }
  
  public abstract Object[] getInitialValues();
  public abstract Class getType();
  
  public Object[] getEnumeration(){
    return m_enumeration;
  }
  
  public void setEnumeration(Object[] enumeration){
    if (enumeration != null && enumeration.length > 0)
    {
      if (m_type.isAssignableFrom(enumeration.getClass().getComponentType()))
        m_enumeration = enumeration;
      else
        throw new IllegalArgumentException("Enumeration must be of type: " + m_type.getName());
    }
  }
  
  public Object dispatchValue() 
    throws IndexOutOfBoundsException
  {
    Object value = null;
    
    if (getEnumeration() != null)
    {
      // The cursor moves before it is read. From the default start of -1 the first call returns
      // element 0, and after setStartIndex(2) it returns element 3. Without recycling, reading
      // past the end throws.
      ++m_index;
      if (m_index >= getEnumeration().length && m_recycle)
        m_index = 0;
    
      value = getEnumeration()[m_index];
    }
    
    return value;
  }
  
  protected void setStartIndex(int index){
    m_firstIndex = index;
    reset();
  }
  
  public void reset(){
    m_index = m_firstIndex;
  }
}
