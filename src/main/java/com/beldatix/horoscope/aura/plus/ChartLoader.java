package com.beldatix.horoscope.aura.plus;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Background thread: loads lookup tables, scans up to 138606 city records for the typed name, and
 * posts each hit to the UI thread. It stops after 30 hits.
 */
class ChartLoader extends Thread {
	final MainActivity activity;

	ChartLoader(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		InputStream stream;
		try {
		// Each of the 246 lines needs at least two '|' fields: field 1 goes to countryNames and field 0 to
		// countryCodes. Any failure is swallowed and leaves the remaining slots unfilled.
		stream = activity.getAssets().open("e/c3.dat");
		activity.tableReader = new BufferedReader(new InputStreamReader(stream,
				"UTF-8"));
		for (int e=0; e < 246; e++) {
			String line = activity.tableReader.readLine();
			String[] lineD = line.split("\\|");
			activity.countryNames[e] = lineD[1];
			activity.countryCodes[e] = lineD[0];
		}
		stream.close();
		activity.tableReader.close();
		} catch (final Exception ex0r) {}
		
		try {
			// zoneIds is indexed by the first decoded short of each record, so that value must stay
			// within 0..388.
			stream = activity.getAssets().open("e/c4.dat");
			activity.tableReader = new BufferedReader(new InputStreamReader(stream,
					"UTF-8"));
			for (int e=0; e < 389; e++) {
				String line = activity.tableReader.readLine();
				activity.zoneIds[e] = line;
			}
			stream.close();
			activity.tableReader.close();

			} catch (final Exception ex0r) {}

		try {
			
			// Cleared before scanning, because the row click listeners set searchStopped to end the loop
			// below.
			activity.searchStopped = false;
			activity.resultIndex = -1;
			// Matching is a plain substring search, so the names in c1.dat must be written in this
			// same normalized form.
			String query = ((TextView) activity
					.findViewById(R.id.NazvGoroda)).getText().toString()
					.toUpperCase().trim().replace('~', ' ').replace('-', ' ')
					.replace('=', ' ').replace('\u2019', '\'').replace('"', '\'');
			
			// The slash and the character before it are dropped along with everything after:
			// "PARIS / FRANCE" becomes "PARIS". A slash at index 0 gives end index -1, and the
			// exception ends the search in the outer catch.
			int iKom = query.indexOf('/');
			if (iKom != -1)
				query = query.substring(0, iKom - 1).trim();
			
		
			BufferedReader reccity = null;
			try {
				// If this fails, reccity stays null and the first readLine throws, ending the
				// search as one with no hits.
				stream = activity.getAssets().open("e/c1.dat");
				reccity = new BufferedReader(new InputStreamReader(stream,
						"UTF-8"));
			} catch (final Exception ex0r) {
			}
			ByteBuffer byteBuff = null;
			try {
				InputStream iS_ANP;
				iS_ANP = activity.getAssets().open("e/c2.dat");
				
				 // c2.dat is copied whole into a direct buffer: 138606 records of 13 bytes need
				 // 1801878 bytes.
				 byte[] bufferY = new byte[iS_ANP.available()];
				iS_ANP.read(bufferY);
				iS_ANP.close();
				byteBuff = ByteBuffer.allocateDirect(bufferY.length);
				byteBuff.put(bufferY);
			} catch (final IOException ex0r) {
			}

			activity.runOnUiThread(new ProgressMaxUpdater(this));
			
			LinearLayout.LayoutParams lnprm = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					

					LinearLayout lLayout = activity.searchResults;
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

			activity.runOnUiThread(new HeaderAdder(this, lLayout,
					layoutParams));
	
			// counts processed records plus shown rows; a found row takes its current value as index
			int recc = 0;
			
			int distProgress = 0;
			int recordIndex = 0;
			int distance = 0;
			int hits = 0;
			// Line recordIndex of c1.dat belongs to record recordIndex of c2.dat. Every pass must read
			// exactly one line and advance recordIndex once, even for empty lines.
			while (!(hits >= 30 || activity.searchStopped || recordIndex >= 138606)
						) {
				
					// record of 13 bytes: two big-endian ints (latitude and longitude * 100000),
					// two shorts stored minus 16383 and one byte stored minus 127
					byte[] bufferX2 = new byte[8];
					((Buffer) byteBuff).position((recordIndex * 13));
					// Record recordIndex starts at byte recordIndex * 13, so record 2 starts at byte 26.
					byteBuff.get(bufferX2, 0, 8);
					ByteBuffer byteBuffer = ByteBuffer.wrap(bufferX2);
					IntBuffer intBuffer = byteBuffer.order(ByteOrder.BIG_ENDIAN).asIntBuffer();
					int[] anpLL = new int[2];
					intBuffer.get(anpLL);
					
					byte[] bufferX3 = new byte[4];
					((Buffer) byteBuff).position((recordIndex * 13) + 8);
					byteBuff.get(bufferX3, 0, 4);
					ByteBuffer byteBuffer3 = ByteBuffer.wrap(bufferX3);
					ShortBuffer ShortBuff = byteBuffer3.order(ByteOrder.BIG_ENDIAN).asShortBuffer();
					short[] anpRstRazn = new short[2];
					ShortBuff.get(anpRstRazn);
				
					// Restores the stored offset: a stored -16383 becomes 0. Sums above 32767 wrap
					// negative through the short cast.
					anpRstRazn[0] = (short) (anpRstRazn[0] + 16383);
					anpRstRazn[1] = (short) (anpRstRazn[1] + 16383);
					
					byte[] bufferX4 = new byte[1];
					((Buffer) byteBuff).position((recordIndex * 13) + 8 + 4);
					byteBuff.get(bufferX4, 0, 1);
					// A signed byte gives anpRT in -1..254, but countryNames has 246 slots, so valid records
					// keep it in 0..245.
					int anpRT = bufferX4[0] + 127;
					
					recordIndex++;

					// At end of file readLine returns null and the length call throws into the
					// outer catch. The loop bound must not exceed the line count.
					String row = activity.lastRecord = reccity.readLine();
					if (row.length()>0) {
					
					// Matches anywhere in the row, not only at a field start. An empty query
					// matches every non-empty row at 0.
					int distance2 = row.indexOf(query);
					if ((distance2 != -1)
					) {
						distance = distance2;
	
						hits++;
						
						activity.resultIndex = recc;

						if (activity.resultIndex >= 0) {

							// links is the end of the first field and rechts the end of the field
							// holding the match. A missing '|' means end of row.
							int links = row.indexOf("|");
							if (links == -1)
								links = row.length();
							int rechts = row.indexOf("|",
									distance);
							if (rechts == -1)
								rechts = row.length();

							String kv = row.substring(0, links);
							String vari1 = activity
								.titleCase(kv);
							
							// step back to the start of the field that contains the match
							int distanceT = distance;
							
							boolean noFoundstart = true;
							// Example: in row "AB|CDE" with the match at 4, this walks back to the
							// '|' at 2, then steps to 3, giving field "CDE". Reaching -1 clamps to
							// 0 for a match in the first field.
							while (noFoundstart) {
								if (distanceT >= 0)
								if (row.indexOf("|",distanceT) != distanceT)
									distanceT--;
								else {
									distanceT++;
									break;
								}
								else
									break;
								if (distanceT < 0) {
									distanceT = 0;
									break;
								}
							}

							
							kv = row.substring(distanceT,rechts);
							String kv1 = activity.titleCase(kv);
							
							
							String vari2 = kv1;
							// When the matched field differs from the first field, ignoring case
							// and outer spaces, the row shows "matched / first".
							if (!vari1.trim().toUpperCase().equals(vari2.trim().toUpperCase())) {
								vari1 = vari2 + " / " + vari1;
							}
							// Fields: 0 name, 1 and 2 coordinates in degrees (4885660 becomes
							// 48.8566), 3 the literal 12, 4 the zoneIds entry, 5 the second short times
							// 1000, 6 the countryNames entry. Later code reads lineD by these positions.
							final String rowT = vari1 + "|" + (anpLL[0]/100000.0) + "|" + (anpLL[1]/100000.0) + "|" + 12
									 + "|" + activity.zoneIds[anpRstRazn[0]] + "|" + (anpRstRazn[1]*1000)
									+ "|" + activity.countryNames[anpRT];
							
							
							if (activity.countryNames[anpRT] == null) {
								activity.countryRetries++;
								if (activity.countryRetries < 5)
								   activity.FindCity4(null);
								else {
									activity.giveUpSearch();
								}
							}
							
							activity.lastRecord += " ----------------"+rowT;
							String[] lineD = rowT.split("\\|");
							
							// Parsed through float, so the coordinates keep only float precision
							// before the degree split.
							double anpLa = Float.parseFloat(lineD[1]);
							double anpLn = Float.parseFloat(lineD[2]);

							boolean anpLaNn = true;
							if (anpLa < 0) {
								anpLaNn = false;
								anpLa = -anpLa;
							}
							boolean anpLnNw = true;
							if (anpLn < 0) {
								anpLnNw = false;
								anpLn = -anpLn;
							}
														
							// Truncated, not rounded: 48.8566 gives 48 degrees, 51 minutes, 23
							// seconds.
							final int anpLaD = (int) anpLa;
							final int anpLaM = (int) ((anpLa - anpLaD) * 60.0);
							final int anpLaS = (int) ((anpLa - anpLaD - (float)anpLaM / (float) 60.0) * 60.0 * 60.0);
							
							final int anpLnD = (int) anpLn;
							final int anpLnM = (int) ((anpLn - anpLnD) * 60.0);
							final int anpLnS = (int) ((anpLn - anpLnD - (float)anpLnM / (float) 60.0) * 60.0 * 60.0);
							
							try {
								final Calendar calendar = Calendar
										.getInstance(TimeZone
												.getTimeZone("GMT"));
								try {
									// The month field is 1-based while Calendar months are
									// 0-based. If any field fails to parse, set is skipped and the
									// calendar keeps the current GMT date.
									calendar.set(
											Integer.parseInt(((TextView) activity.findViewById(R.id.eGod))
													.getText().toString()),
											Integer.parseInt(((TextView) activity.findViewById(R.id.eMes))
													.getText().toString()) - 1,
											Integer.parseInt(((TextView) activity.findViewById(R.id.eDen))
													.getText().toString()));
								} catch (Exception exDate) {
								}

								// Divided as milliseconds into hours: 19800000 gives 5.5. The sign
								// moves into znak, and the text is cut to 5 characters, so
								// 3.3333333 shows as 3.333.
								double f5 = activity.zoneOffset(calendar,
										lineD[4]);
								
								boolean mk12 = false;
								if (f5 < 0.0) {
									f5 = -f5;
									mk12 = true;
								}
								final boolean znak = mk12;
								final String tzText = String.valueOf(f5 / 60.0 / 60.0 / 1000.0);
								final double anpTz = (float) (f5 / 60.0 / 60.0 / 1000.0);
								final String tzShort = tzText.length() > 5 ? tzText.substring(0, 5) : tzText;
								
								final String rowPop = lineD[5].trim();
								// lineD[5] is a multiple of 1000 and shows as "< 1000" when 0. A
								// parse or lookup failure skips this row, but hits has already
								// counted it.
								int dp = Integer.parseInt(rowPop);
								
								final String rowT1 = "<B>" + lineD[0] + "</B>"
										+ "<br><B>" + lineD[6] + " </B> / "
										+ activity.countryCodes[anpRT]
										+ "<br>"
										+ "<small>"
										+ anpLaD
										+ "\u00B0"
										+ activity.placeFormat.twoDigits(anpLaM) + "'"
										+ activity.placeFormat.twoDigits(anpLaS) + "\" "
										+ (anpLaNn ? activity.strings[173] : activity.strings[174])
										+ " / " + anpLnD + "\u00B0"
										+ activity.placeFormat.twoDigits(anpLnM)
										+ "'" + activity.placeFormat.twoDigits(anpLnS) + "\" "
										+ (anpLnNw ? activity.strings[175] : activity.strings[176])
										+ "<br>"
										+ activity.strings[41]
										+ ": "
										+ (dp == 0 ? "< 1000" : activity.formatPopulation(dp))
										+ activity.strings[177]
										+ "<br>"
										+ activity.strings[42] + ": " + lineD[4] +
										"<br>" 
										  + activity.strings[39]
										+ calendar.get(Calendar.DAY_OF_MONTH) + "."
										+ (calendar.get(Calendar.MONTH) + 1) + "."
										+ calendar.get(Calendar.YEAR) + " = <B>"
										+ (znak ? "-" : "+") + tzShort + " "
										+ activity.strings[43] + "</B>"
										+ "</small>";
								
								final String rowT2 = lineD[0];
								final String rowT3 = lineD[0];
								final String rowT4 = lineD[4];
								final String rowT5 = lineD[6];
								
								final int circlePosTxt = activity.resultIndex;
								
								// by picks ResultRowUpdater, which also refreshes the progress
								// display, or RowAdder, which only adds the row.
								if (activity.rowsUpdateProgress)  
								 activity.runOnUiThread(new ResultRowUpdater(this, lLayout, lnprm, rowT1, distProgress, hits, anpLaD, anpLaM, anpLaS, anpLnD, anpLnM, anpLnS, anpTz, anpLaNn, anpLnNw, rowT3, rowT4, circlePosTxt, rowT5, rowT2));																 
								else activity.runOnUiThread(new RowAdder(this, lLayout, lnprm, rowT1, anpLaD, anpLaM, anpLaS, anpLnD, anpLnM, anpLnS, anpTz, anpLaNn, anpLnNw, rowT3, rowT4, circlePosTxt, rowT5, rowT2));

								// recc grows once more per shown row, on top of the per-record
								// step below.
								recc++;
							} catch (Exception eRow) {
								eRow.printStackTrace();
							}

						}
					
				}
				}

				recc++;
				distProgress++;
				// Refreshed every 2500 records, so at most 55 times over a full scan.
				if (distProgress % 2500 == 0) {
					activity
							.runOnUiThread(new ProgressTextUpdater(
									this, distProgress, hits));
				}
				
			}	
			reccity.close();
			
			activity.runOnUiThread(new ProgressUpdater(this, distProgress,
					hits));
					
					
			// Only 30 hits posts CompletionUpdater, and only zero hits (or a failure, in the catch
			// below) posts EmptyResultUpdater. 1 to 29 hits, as after a click stops the scan, post
			// neither.
			if ( (hits >= 30) ) {											
					
					activity.runOnUiThread(new CompletionUpdater(this));				
					return;
			}
			else {
				if (hits == 0) activity.runOnUiThread(new EmptyResultUpdater(this));
						
				return;
			}
			
				
		} catch (final Exception ex0r) {
			activity.runOnUiThread(new EmptyResultUpdater(this));
		}
	}

}
