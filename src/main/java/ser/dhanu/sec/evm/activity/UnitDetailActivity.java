package ser.dhanu.sec.evm.activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written
public class UnitDetailActivity extends AppCompatActivity {
}
