package vrts.reporter.recorder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.ComboBoxModel;

import org.junit.jupiter.api.Test;

/**
 * The recent-items combo model.
 */
public class ComboRecorderJobsTest {

    /**
     * Job (and fault: the dynamic model ignored its owner and was always empty): the combo
     * lists the recorded items newest first, and its dynamic model shows the same items.
     */
    @Test
    public void dynamicModelListsWhatWasRecorded() {
        ComboRecorder recorder = new ComboRecorder(3);
        recorder.record("daily");
        recorder.record("weekly");
        recorder.record("monthly");
        recorder.record("yearly");
        recorder.setSelectedItem("weekly");

        assertEquals(3, recorder.getSize());
        assertEquals("yearly", recorder.getElementAt(0));
        assertEquals("weekly", recorder.getElementAt(2));
        assertEquals("weekly", recorder.getSelectedItem());

        ComboBoxModel dynamic = recorder.getDynamicModel(5, 0);
        assertEquals(3, dynamic.getSize());
        assertEquals("yearly", dynamic.getElementAt(0));
        assertEquals("monthly", dynamic.getElementAt(1));
    }

    /**
     * A dynamic model starting below the first row lists only the items from that row on.
     */
    @Test
    public void dynamicModelFromALaterRowEndsWithTheList() {
        ComboRecorder recorder = new ComboRecorder();
        recorder.record("daily");
        recorder.record("weekly");
        recorder.record("monthly");

        ComboBoxModel dynamic = recorder.getDynamicModel(5, 1);
        assertEquals(2, dynamic.getSize());
        assertEquals("weekly", dynamic.getElementAt(0));
        assertEquals("daily", dynamic.getElementAt(1));
    }
}
