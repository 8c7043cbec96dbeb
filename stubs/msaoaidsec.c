/* Stand-in for the MSA OAID SDK native library libmsaoaidsec.so, which this machine cannot have:
   an empty library so that System.loadLibrary("msaoaidsec") succeeds. */
int msaoaidsec_stand_in;
