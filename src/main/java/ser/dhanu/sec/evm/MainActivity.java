package ser.dhanu.sec.evm;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written
public class MainActivity extends AppCompatActivity {
}
