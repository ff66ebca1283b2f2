#!/bin/bash
# Android resource/AAR step for a plain-Maven build (called by exec-maven-plugin in
# generate-sources). Needs: apt-get install -y aapt android-framework-res
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Reads target/aapt/aars-main.txt / aars-all.txt (dependency:build-classpath, AARs only,
# runtime resp. test scope, in Maven class-path order) and produces:
#   target/aapt/resources.ap_            compiled resources (Robolectric android_resource_apk)
#   target/generated-sources/aapt/**/R.java  R classes of the libraries (app R is hand-written)
#   AAR classes.jar + libs/*.jar unpacked into target/classes (test-only AARs: target/test-classes)
set -euo pipefail
BASE=$1; T=$2; OUT=$T/aapt; GEN=$T/generated-sources/aapt
JAVA=${JAVA_BIN:+$JAVA_BIN/}java
AAPT=${AAPT:-aapt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v "$AAPT" >/dev/null && [ -f "$FW" ] ||
  { echo "android-res.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
rm -rf "$OUT/aars" "$OUT/res" "$OUT/ids" "$OUT/appres" "$GEN"
mkdir -p "$OUT/aars" "$OUT/res" "$OUT/ids/values" "$GEN" "$T/classes" "$T/test-classes"

# --- small Java helper (zip extraction, resource-type swap, R.java check) ----------------
cat > "$OUT/AaptTool.java" <<'EOF'
import java.io.*; import java.nio.*; import java.nio.file.*; import java.util.*;
import java.util.regex.*; import java.util.zip.*;
public class AaptTool {
  static int P; // aapt v1 insists that type 0x01 is attr: build with P, then swap 0x01 <-> P
  public static void main(String[] a) throws Exception {
    switch (a[0]) {
      case "unzip": for (int i = 1; i + 1 < a.length; i += 2) unzip(Paths.get(a[i]), Paths.get(a[i + 1])); break;
      case "swap": P = Integer.parseInt(a[1], 16); apk(Paths.get(a[2]));
        for (int i = 3; i < a.length; i++) text(Paths.get(a[i])); break;
      case "text": P = Integer.parseInt(a[1], 16); for (int i = 2; i < a.length; i++) text(Paths.get(a[i])); break;
      case "check": check(Paths.get(a[1]), Paths.get(a[2])); break;
    }
  }
  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        Path f = dir.resolve(e.getName()).normalize();
        if (e.isDirectory() || !f.startsWith(dir.normalize())) continue;
        Files.createDirectories(f.getParent());
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
      }
    }
  }
  static int sw(int id) {
    int t = (id >>> 16) & 0xff;
    if ((id >>> 24) != 0x7f || (t != 1 && t != P)) return id;
    return (id & 0xff00ffff) | ((t == 1 ? P : 1) << 16);
  }
  static void val(ByteBuffer b, int o) { // Res_value: size16 res8 dataType8 data32
    int dt = b.get(o + 3); if (dt == 1 || dt == 2 || dt == 7 || dt == 8) b.putInt(o + 4, sw(b.getInt(o + 4)));
  }
  static int u16(ByteBuffer b, int o) { return b.getShort(o) & 0xffff; }
  static void arsc(ByteBuffer b) {
    for (int p = u16(b, 2); p < b.getInt(4); p += b.getInt(p + 4)) if (u16(b, p) == 0x200) pkg(b, p);
  }
  static void pkg(ByteBuffer b, int base) {
    int ts = base + b.getInt(base + 268), tsh = u16(b, ts + 2); // type string pool: swap names 0 and P-1
    if (P > b.getInt(ts + 8)) throw new IllegalStateException("placeholder type " + P + " not in table");
    int x = b.getInt(ts + tsh); b.putInt(ts + tsh, b.getInt(ts + tsh + 4 * (P - 1))); b.putInt(ts + tsh + 4 * (P - 1), x);
    for (int p = base + u16(b, base + 2); p < base + b.getInt(base + 4); p += b.getInt(p + 4)) {
      int ct = u16(b, p);
      if (ct != 0x201 && ct != 0x202) continue;
      int id = b.get(p + 8) & 0xff; if (id == 1 || id == P) b.put(p + 8, (byte) (id == 1 ? P : 1));
      if (ct == 0x202) continue;
      if (b.get(p + 9) != 0) throw new IllegalStateException("sparse/offset16 type chunk");
      int hs = u16(b, p + 2), n = b.getInt(p + 12), es = b.getInt(p + 16);
      for (int i = 0; i < n; i++) {
        int off = b.getInt(p + hs + 4 * i); if (off == -1) continue;
        int e = p + es + off, esz = u16(b, e);
        if ((u16(b, e + 2) & 1) == 0) { val(b, e + esz); continue; }
        b.putInt(e + 8, sw(b.getInt(e + 8)));                        // bag parent
        for (int k = 0, m = e + esz; k < b.getInt(e + 12); k++, m += 12) { b.putInt(m, sw(b.getInt(m))); val(b, m + 4); }
      }
    }
  }
  static void xml(ByteBuffer b) {
    for (int p = u16(b, 2); p < b.getInt(4); p += b.getInt(p + 4)) {
      int ct = u16(b, p), hs = u16(b, p + 2);
      if (ct == 0x180) for (int q = p + hs; q < p + b.getInt(p + 4); q += 4) b.putInt(q, sw(b.getInt(q)));
      if (ct == 0x104) val(b, p + hs + 4);
      if (ct == 0x102) { int x = p + hs, as = u16(b, x + 8), asz = u16(b, x + 10);
        for (int k = 0; k < u16(b, x + 12); k++) val(b, x + as + k * asz + 12); }
    }
  }
  static void apk(Path apk) throws IOException {
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile z = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(z.entries())) {
        byte[] d; try (InputStream in = z.getInputStream(e)) { d = in.readAllBytes(); }
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) arsc(b);
        else if (e.getName().endsWith(".xml") && d.length > 8 && b.getInt(0) == 0x00080003) xml(b);
        ZipEntry n = new ZipEntry(e.getName());
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 c = new CRC32(); c.update(d); n.setMethod(ZipEntry.STORED); n.setSize(d.length); n.setCrc(c.getValue());
        }
        out.putNextEntry(n); out.write(d); out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }
  static void text(Path f) throws IOException { // R.java / R.txt
    Matcher m = Pattern.compile("0[xX]7[fF]([0-9a-fA-F]{2})([0-9a-fA-F]{4})").matcher(Files.readString(f));
    Files.writeString(f, m.replaceAll(r -> { int t = Integer.parseInt(r.group(1), 16);
      return String.format("0x7f%02x%s", t == 1 ? P : t == P ? 1 : t, r.group(2)); }));
  }
  static void check(Path rjava, Path rtxt) throws IOException { // hand-written R vs aapt's ids
    Map<String, Integer> ids = new HashMap<>();
    for (String l : Files.readAllLines(rtxt)) { String[] f = l.split(" ");
      if (f.length == 4 && f[0].equals("int") && f[3].startsWith("0x")) ids.put(f[1] + "." + f[2], Integer.decode(f[3])); }
    String type = ""; int ok = 0, bad = 0;
    Pattern cls = Pattern.compile("class\\s+(\\w+)"), fld = Pattern.compile("int\\s+([\\p{L}\\w]+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)");
    for (String l : Files.readAllLines(rjava)) {
      Matcher c = cls.matcher(l); if (c.find()) type = c.group(1);
      for (Matcher f = fld.matcher(l); f.find(); ) {
        Integer want = ids.get(type + "." + f.group(1)); if (want == null) continue;
        if (want == Long.decode(f.group(2)).intValue()) ok++;
        else if (++bad <= 20) System.out.printf("WARNING R.%s.%s = %s in %s but aapt assigned 0x%08x (pin it in public.xml)%n",
            type, f.group(1), f.group(2), rjava.getFileName(), want);
      }
    }
    System.out.printf("android-res.sh: hand-written R: %d ids match the resource table, %d differ%n", ok, bad);
  }
}
EOF
tool() { "$JAVA" "$OUT/AaptTool.java" "$@"; }

# --- 1. unpack AARs; classes to target/classes (test-only AARs to target/test-classes) ----
MAIN=$(tr ':' '\n' < "$OUT/aars-main.txt"); ALL=$(tr ':' '\n' < "$OUT/aars-all.txt")
aardir() { echo "$OUT/aars/$(grep -nxF "$1" <<<"$ALL" | cut -d: -f1)-$(basename "$1" .aar)"; }
args=(); for aar in $ALL; do args+=("$aar" "$(aardir "$aar")"); done
tool unzip "${args[@]}"
args=(); S=(); PKGS=()
for aar in $ALL; do
  d=$(aardir "$aar"); n=${d##*/}; dest=$T/test-classes
  if grep -qxF "$aar" <<<"$MAIN"; then
    dest=$T/classes
    if [ -d "$d/res" ]; then cp -r "$d/res" "$OUT/res/$n"; S+=(-S "$OUT/res/$n"); fi
    # library R class needed if the AAR had a non-empty R.txt
    [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && args+=("$j" "$dest"); done
done
tool unzip "${args[@]}"

# --- 2. make aapt2-era library resources digestible for aapt v1 ---------------------------
#  <id name="x"/> -> <item type="id" .../>;  drop format= on redeclared android: attrs
find "$OUT/res" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
#  aapt v1 wants every @+id declared before use (forward refs, public.xml): declare them all
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$OUT/res" || true; } | sort -u |
    sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$OUT/ids/values/ids.xml"

# --- 3. aapt v1 aborts ("First type is not attr!") unless attr is type 0x01. If public.xml
#  pins another type to 0x01 (or attr elsewhere), build with the two type ids exchanged and
#  exchange them back in the output (resources.ap_, R.txt, R.java).
APPRES=$BASE/src/main/res; PUB=$APPRES/values/public.xml; SWAP=
if [ -f "$PUB" ]; then
  A=$( (grep -iE '<public[^>]*type="attr"' "$PUB" || true) | grep -oiE 'id="0x7f[0-9a-f]{2}' | cut -c9-10 | tr A-F a-f | head -1) || A=  # the app may pin no attr
  if (grep -iE '<public[^>]*id="0x7f01' "$PUB" || true) | grep -qviE 'type="attr"' || [ "${A:-01}" != 01 ]; then
    used=$(grep -oiE 'id="0x7f[0-9a-f]{2}' "$PUB" | cut -c9-10 | tr A-F a-f | sort -u)
    SWAP=$A; [ -z "$SWAP" ] && for i in $(seq 2 255); do SWAP=$(printf %02x "$i"); grep -qx "$SWAP" <<<"$used" || break; done
    cp -r "$APPRES" "$OUT/appres"; APPRES=$OUT/appres
    tool text "$SWAP" "$APPRES/values/public.xml"
  fi
fi

# --- 4. aapt ------------------------------------------------------------------------------
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -S "$APPRES" "${S[@]}" -S "$OUT/ids" \
  "${ASSETS[@]}" -I "$FW" -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
APP_R=$GEN/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1 | tr . /)/R.java
[ -n "$SWAP" ] && tool swap "$SWAP" "$OUT/resources.ap_" "$OUT/R.txt" $(find "$GEN" -name R.java)
# the app's own R.java is hand-written: drop aapt's copy, but report ids that disagree
mv "$APP_R" "$OUT/R.java.generated"
HAND_R=$BASE/src/main/java/${APP_R#"$GEN"/}
[ -f "$HAND_R" ] && tool check "$HAND_R" "$OUT/R.txt"
exit 0
