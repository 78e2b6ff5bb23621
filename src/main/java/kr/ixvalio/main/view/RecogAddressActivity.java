package kr.ixvalio.main.view;

/**
 * Empty class. It does not extend Activity, so it cannot be started as one.
 */
public class RecogAddressActivity {
}
