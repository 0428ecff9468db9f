package vrts.reporter.render.core.chart;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.body.chart.AxisProperties;
import vrts.reporter.body.chart.AxisTitleProperties;
import vrts.reporter.body.chart.AxisValue;
import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.TimeUnit;

/** The director of an Axis.  For internal framework use.
 */
public class AxisDirector
{
   /**
    * myAxis and myAxisTitle stay null until buildAxis runs, and dispose sets them back to null.
    */
   private ChartFactory     myFactory     = null;
   private AxisProperties   myProps       = null;
   private Axis             myAxis        = null;
   private AxisTitle        myAxisTitle   = null;
   private boolean          myIsVertical  = false;
   private DefaultListenerManager lManager      = 
   		  new DefaultListenerManager();

/** Constructor an AxisDirector whose properties are specified
  * by the AxisProperties object.  If that object is null, an
  * AxisProperties with default properties will be created.
  *
  *  @param aFactory factory context for objects created by this display package.
  *  @param aProps AxisProperties used to define the axis controlled by this object.
  *  @param aVerticalFlag If true, this director will create a vertical axis; o/w horizontal.
  */
   protected AxisDirector( ChartFactory     aFactory, 
                           boolean          aVerticalFlag, 
                           AxisProperties   aProps )
   {
      super();

      // A null argument is replaced by default properties, so myProps is never null for the life
      // of the director.
      if( aProps == null )
      {
         aProps = new AxisProperties();
      }

      myFactory    = aFactory;
      myProps      = aProps;
      myIsVertical = aVerticalFlag;
   }

/** Get a reference to the managed Axis.
 *
 *  @return the managed axis.
 */
   public Axis getAxis()
   {
   // only build it once
      if( myAxis == null )
      {
         // Builds only when no axis exists yet. Calling buildAxis directly creates a new axis and
         // title and registers another set of listeners.
         buildAxis();
      }

      return myAxis;
   }

/** Get a reference to the axis properties.  Only an AreaDirector needs
 *  to be able to get them if it is looking for a named axis.
 * 
 *  @return a valid reference to the axis properties.
 */
   public AxisProperties getProperties()
   {
      return myProps;
   }

/** Construct the Axis, set it's properties, and return it.
 *
 *  @return the new Axis that we just built.
 */
   public Axis buildAxis()
   {
   //construct the axis
      myAxis = myFactory.createAxis();
      // The title is created before any caption setter runs. The setters do nothing while
      // myAxisTitle is null, so reordering these steps would silently drop the caption.
      myAxis.setVertical( myIsVertical );

   //get the axis title
      myAxisTitle = myFactory.createAxisTitle();

      myAxis.setTitle( myAxisTitle );

   //properties on the title
      AxisTitleProperties titleProps = myProps.getTitleProperties();

   //caption
      String caption = titleProps.getLabel();
      // A null or empty label hides the title (see setCaption).
      setCaption( caption );
      lManager.addPropertyChangeListener( titleProps, "label", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setCaption( (String)theEvent.getNewValue() );
         }
      } );

   //accessibleCaption
      String accessibleCaption = titleProps.getAccessibleLabel();
      setAccessibleCaption( accessibleCaption );
      lManager.addPropertyChangeListener( titleProps, "accessibleLabel", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setAccessibleCaption( (String)theEvent.getNewValue() );
         }
      } );

   //font
      Font font = titleProps.getFont();
      setCaptionFont( font );
      lManager.addPropertyChangeListener( titleProps, "font", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setCaptionFont( (Font)theEvent.getNewValue() );
         }
      } );

   //caption rotation and placement default to be different depending on the orientation of the axis
      if( myIsVertical )
      {
         // The orientation default is applied first. The captionRotation property below overrides
         // it only when non-null, because setCaptionRotation ignores null.
         setCaptionRotation( ChartTextRotation.ROTATE_90 );
         myAxisTitle.setPlacement( CompassHeading.WEST );
      }
      else
      {
         setCaptionRotation( ChartTextRotation.ROTATE_NONE );
         myAxisTitle.setPlacement( CompassHeading.SOUTH );
      }

   //keep the placement chosen above
      myAxisTitle.setPlacementIsDefault( false );

   //caption rotation
      setCaptionRotation( (ChartTextRotation)myProps.getProperty( "captionRotation" ) );
      lManager.addPropertyChangeListener( myProps, "captionRotation", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setCaptionRotation( (ChartTextRotation)theEvent.getNewValue() );
         }
      } );

   //name
      setName( (String)myProps.getProperty( "name" ) );

   //annotation method
      setAnnotationMethod( (AxisAnnotationMethod)myProps.getProperty( "annotationMethod" ) );
      lManager.addPropertyChangeListener( myProps, "annotationMethod", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setAnnotationMethod( (AxisAnnotationMethod)theEvent.getNewValue() );
         }
      } );

   //annotation rotation
      setAnnotationRotation( (AxisAnnotationRotation)myProps.getProperty( "annotationRotation" ) );
      lManager.addPropertyChangeListener( myProps, "annotationRotation", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setAnnotationRotation( (AxisAnnotationRotation)theEvent.getNewValue() );
         }
      } );

   //placement
      setPlacement( (AxisPlacement)myProps.getProperty( "placement" ) );
      lManager.addPropertyChangeListener( myProps, "placement", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setPlacement( (AxisPlacement)theEvent.getNewValue() );
         }
      } );

   //time unit
      setTimeUnit( (TimeUnit)myProps.getProperty( "timeUnit" ) );
      lManager.addPropertyChangeListener( myProps, "timeUnit", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setTimeUnit( (TimeUnit)theEvent.getNewValue() );
         }
      } );

   //grid visible
      setGridVisible( (Boolean)myProps.getProperty( "gridVisible" ) );
      lManager.addPropertyChangeListener( myProps, "gridVisible", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setGridVisible( (Boolean)theEvent.getNewValue() );
         }
      } );

   //num spacing
      setNumSpacing( (Float)myProps.getProperty( "numSpacing" ) );
      lManager.addPropertyChangeListener( myProps, "numSpacing", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setNumSpacing( (Float)theEvent.getNewValue() );
         }
      } );

   //tick spacing
      setTickSpacing( (Float)myProps.getProperty( "tickSpacing" ) );
      lManager.addPropertyChangeListener( myProps, "tickSpacing", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setTickSpacing( (Float)theEvent.getNewValue() );
         }
      } );

   //time format
      setTimeFormat( (SimpleDateFormat)myProps.getProperty( "timeFormat" ) );
      lManager.addPropertyChangeListener( myProps, "timeFormat", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setTimeFormat( (SimpleDateFormat)theEvent.getNewValue() );
         }
      } );

   //min
      setMin( (AxisValue)myProps.getProperty( "min" ) );
      lManager.addPropertyChangeListener( myProps, "min", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setMin( (AxisValue)myProps.getProperty( "min" ) );
         }
      } );

   //max
      setMax( (AxisValue)myProps.getProperty( "max" ) );
      lManager.addPropertyChangeListener( myProps, "max", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setMax( (AxisValue)myProps.getProperty( "max" ) );
         }
      } );

   //reversed
      setReversed( (Boolean)myProps.getProperty( "reverse" ) );
      lManager.addPropertyChangeListener( myProps, "reverse", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setReversed( (Boolean)theEvent.getNewValue() );
         }
      } );

   //font
      setFont( myProps.getFont() );
      lManager.addPropertyChangeListener( myProps, "font", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setFont( (Font)theEvent.getNewValue() );
         }
      } );

      return myAxis;
   }

   private void setFont( Font aFont )
   {
      myAxis.setFont( aFont );
   }

   /**
    * A null or empty name is replaced with a factory-generated X or Y name. The name is set only
    * when the axis is built, with no listener, so later changes to the property do not rename the
    * axis or re-key it in AreaDirector.
    */
   private void setName( String aName )
   {
   //make up a name, if they didn't specify one
      if( (aName == null) || (aName.length() == 0) )
      {
         if( myIsVertical )
         {
            aName = myFactory.createYAxisName();
         }
         else
         {
            aName = myFactory.createXAxisName();
         }
      }

      myAxis.setName( aName );
   }

   private void setAnnotationRotation( AxisAnnotationRotation aRotationSpec )
   {
   //default is "none"
      if( aRotationSpec == null )
      {
         aRotationSpec = AxisAnnotationRotation.ROTATE_NONE;
      }

      myAxis.setAnnotationRotation( aRotationSpec );
   }

   /**
    * When unset, a horizontal axis is annotated with TIME_LABELS and a vertical axis with VALUE.
    */
   private void setAnnotationMethod( AxisAnnotationMethod aMethod )
   {
   //default is automatic; that is, vary by vertical/horizontal
      if( aMethod == null )
      {
         if( !myIsVertical )
         {
            aMethod = AxisAnnotationMethod.TIME_LABELS;
         }
         else
         {
            aMethod = AxisAnnotationMethod.VALUE;
         }
      }

      myAxis.setAnnotationMethod( aMethod );
   }

   private void setTimeUnit( TimeUnit aTimeUnit )
   {
   //default is days
      if( aTimeUnit == null )
      {
         aTimeUnit = TimeUnit.DAYS;
      }

      myAxis.setTimeUnit( aTimeUnit );
   }

   /**
    * The Float is widened to double. Only a null value touches the default flag.
    */
   private void setNumSpacing( Float aSpacing )
   {
      if( aSpacing == null )
      {
      //use the builtins
         myAxis.setNumSpacingIsDefault( true );
      }
      else
      {
         myAxis.setNumSpacing( aSpacing.doubleValue() );
      }
   }

   private void setTickSpacing( Float aSpacing )
   {
      if( aSpacing == null )
      {
      //use the builtins
         myAxis.setTickSpacingIsDefault( true );
      }
      else
      {
         myAxis.setTickSpacing( aSpacing.doubleValue() );
      }
   }

   /**
    * Uses the localized pattern, so the pattern letters follow the formatter's locale. A null
    * formatter or an empty pattern switches the axis to its default time format.
    */
   private void setTimeFormat( SimpleDateFormat aFormatter )
   {
   //get the pattern
      String patternString = null;
      if( aFormatter != null )
      {
         patternString = aFormatter.toLocalizedPattern();
      }

      if( (patternString == null) || (patternString.equals( "" )) )
      {
         myAxis.setTimeFormatIsDefault( true );
      }
      else
      {
         myAxis.setTimeFormat( patternString );
      }
   }

   private void setPlacement( AxisPlacement aPlacement )
   {
   //default is "automatic"
      if( aPlacement == null )
      {
         aPlacement = AxisPlacement.AUTOMATIC;
      }

      myAxis.setPlacement( aPlacement );
   }

   private void setGridVisible( Boolean aVisibleFlag )
   {
   //default is "not visible"
      if( aVisibleFlag == null )
      {
         myAxis.setGridVisible( false );
      }
      else
      {
         myAxis.setGridVisible( aVisibleFlag.booleanValue() );
      }
   }

   /**
    * A value is set before the default flag is cleared. A null only sets the flag, leaving the
    * last maximum on the axis.
    */
   private void setMax( AxisValue aMax )
   {
   //default is "automatic"
      if( aMax == null )
      {
         myAxis.setMaxIsDefault( true );
      }
      else
      {
         myAxis.setMax( aMax.doubleValue() );
         myAxis.setMaxIsDefault( false );
      }
   }

   /**
    * Same rule as setMax: a null only sets the default flag.
    */
   private void setMin( AxisValue aMin )
   {
   //default is "automatic"
      if( aMin == null )
      {
         myAxis.setMinIsDefault( true );
      }
      else
      {
         myAxis.setMin( aMin.doubleValue() );
         myAxis.setMinIsDefault( false );
      }
   }

   private void setReversed( Boolean aFlag )
   {
   //default is "not reversed"
      boolean flag = false;

      if( aFlag != null )
      {
         flag = aFlag.booleanValue();
      }

      myAxis.setReversed( flag );
   }

   /**
    * The null guard makes caption events that arrive after dispose do nothing.
    */
   private void setCaption( String aLabel )
   {
      if( myAxisTitle != null )
      {
         myAxisTitle.setText( aLabel );

      //don't show a zero-length caption
         myAxisTitle.setVisible( (aLabel != null) && (aLabel.length() > 0) );
      }
   }

   private void setAccessibleCaption( String aLabel )
   {
      if( myAxisTitle != null )
      {
         myAxisTitle.setAccessibleText( aLabel );
      }
   }

   /**
    * A null rotation is ignored, keeping the orientation default chosen in buildAxis.
    */
   private void setCaptionRotation( ChartTextRotation aRotationSpec )
   {
      if( (aRotationSpec != null) && (myAxisTitle != null) )
      {
         myAxisTitle.setRotation( aRotationSpec );
      }
   }

   private void setCaptionFont( Font aFont )
   {
      if( myAxisTitle != null )
      {
         myAxisTitle.setFont( aFont );
      }
   }

/** Dispose of this Axis and all the art it references.
  */
   protected void dispose()
   {
      // The title and axis go back to the factory for reuse, so this director must not touch them
      // afterwards.
      myFactory.recycleObject( myAxisTitle );
      myFactory.recycleObject( myAxis );
      lManager.removeAllPropertyChangeListeners();

   //help GC
      myFactory     = null;
      myProps       = null;
      myAxis        = null;
      myAxisTitle   = null;
   }
}
