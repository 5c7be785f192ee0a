#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources), run as: android.py <target dir>.

1. Unpacks the AARs that maven-dependency-plugin copied: their classes go to target/classes (the test AARs'
   to target/android/test-classes), their res folders are linked with the app's.
2. Writes values/public.xml so that aapt lays every resource at the id that the first commit's R.java files
   give it, and pins every other type above attr (aapt lays attr first). anim is the one type that could
   not keep its first ids (type 0x01, below attr): the given R files hold it at type 0x05, same entries.
3. Runs Debian's aapt: target/resources.ap_ (for Robolectric) and the R classes of the app package and of
   each library package; the given R.java files stand for their own packages.
4. Lays out target/included-sources: src/main/java less the files in build/left-out.txt.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
WORK = os.path.join(TARGET, 'android')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
# The library R that the code imports only for appcompat/material ids, and the chat UI kit's R (its resources
# that the code names lie in src/main/res)
EXTRA_PACKAGES = ['com.lxj.xpopup', 'com.hyphenate.easeui']


def unpack(aar, dest, classes):
    stamp = os.path.join(dest, '.stamp')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for values in glob.glob(os.path.join(dest, 'res', 'values*', '*.xml')):
            with open(values, encoding='utf-8') as f:
                text = f.read()
            fixed = re.sub(r'<id\s+name=', '<item type="id" name=', text)
            # android:lStar (API 31) is unknown to aapt's framework (API 29): see main() for its R field.
            fixed = re.sub(r'\s*<attr name="android:lStar"/>', '', fixed)
            if fixed != text:
                with open(values, 'w', encoding='utf-8') as f:
                    f.write(fixed)
        open(stamp, 'w').close()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.startswith('META-INF/') and not name.endswith('.kotlin_module') or name.endswith('/'):
                        continue
                    data = z.read(name)
                    # Java 7 classes (51) must carry stack map frames; some AARs' classes lack them,
                    # which only Android's dexer forgives. As Java 6 classes (50) the JVM verifies them
                    # without frames.
                    if name.endswith('.class') and data[6:8] == b'\x00\x33' and b'StackMapTable' not in data:
                        data = data[:6] + b'\x00\x32' + data[8:]
                    out = os.path.join(classes, name)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(data)
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    package = ET.parse(manifest).getroot().get('package') if os.path.exists(manifest) else None
    res = os.path.join(dest, 'res')
    return package, res if os.path.isdir(res) and os.listdir(res) else None


def given_ids():
    """type -> name -> id, from the first commit's R.java files (they agree with each other)."""
    ids, packages = {}, []
    for path in sorted(glob.glob(os.path.join(JAVA, '**', 'R.java'), recursive=True)):
        text = open(path, encoding='utf-8').read()
        packages.append(re.search(r'^package\s+([\w.]+)', text, re.M).group(1))
        for cls, body in re.findall(r'class (\w+) \{(.*?)\n\s*\}', text, re.S):
            if cls == 'styleable':
                continue
            for name, value in re.findall(r'int (\w+) = (\d+);', body):
                ids.setdefault(cls, {})[name] = int(value)
    return ids, packages


VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
               'bool': 'bool', 'integer': 'integer', 'array': 'array', 'string-array': 'array',
               'integer-array': 'array', 'plurals': 'plurals', 'drawable': 'drawable', 'fraction': 'fraction'}


def defined(res_dirs):
    """type -> set of names that the resource folders define; and the ids defined only by @+id."""
    found, plus_ids = {}, set()
    for res in res_dirs:
        for sub in sorted(os.listdir(res)):
            rtype = sub.split('-')[0]
            for path in glob.glob(os.path.join(res, sub, '*')):
                name = os.path.basename(path)
                if rtype == 'values':
                    try:
                        root = ET.parse(path).getroot()
                    except ET.ParseError:
                        continue
                    for el in root:
                        t = el.get('type') if el.tag == 'item' else VALUE_TYPES.get(el.tag)
                        if el.tag == 'declare-styleable':
                            for attr in el.findall('attr'):
                                if not attr.get('name', '').startswith('android:'):
                                    found.setdefault('attr', set()).add(attr.get('name'))
                        elif t and el.get('name'):
                            found.setdefault(t, set()).add(el.get('name'))
                    continue
                found.setdefault(rtype, set()).add(name.split('.')[0])
                if name.endswith('.xml'):
                    plus_ids.update(re.findall(r'"@\+id/(\w+)"', open(path, encoding='utf-8').read()))
    return found, plus_ids


def write_public(res_dirs, ids, out_dir):
    found, plus_ids = defined(res_dirs)
    values = os.path.join(out_dir, 'values')
    os.makedirs(values, exist_ok=True)
    lines, items = [], []
    styles = {n.replace('.', '_'): n for n in found.get('style', ())}
    type_ids, pinned = {}, set()
    for rtype, names in sorted(ids.items()):
        for name, value in sorted(names.items(), key=lambda kv: kv[1]):
            type_ids[rtype] = (value >> 16) & 0xff
            real = styles.get(name) if rtype == 'style' else name
            if real is None:
                continue
            if rtype == 'id' and name not in found.get('id', ()):
                if name not in plus_ids:
                    continue
                items.append(f'    <item type="id" name="{name}"/>')
            elif rtype != 'id' and real not in found.get(rtype, ()):
                continue
            pinned.add(rtype)
            lines.append(f'    <public type="{rtype}" name="{real}" id="0x{value:08x}"/>')
    # A type with no pinned entry is fixed by one: at its given type id, else at a free one above attr
    taken = set(type_ids.values())
    free = (t for t in range(0x05, 0x80) if t not in taken)
    for rtype in sorted(set(found) - pinned):
        type_id = type_ids[rtype] if rtype in type_ids else next(free)
        used = {v & 0xffff for v in ids.get(rtype, {}).values()}
        entry = next(e for e in range(0x10000) if e not in used)
        name = sorted(found[rtype] - set(ids.get(rtype, {})))[0]
        lines.append(f'    <public type="{rtype}" name="{name}" id="0x7f{type_id:02x}{entry:04x}"/>')
    with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(items + lines) + '\n</resources>\n')


def include_sources():
    left_out = set()
    list_file = os.path.join(ROOT, 'build', 'left-out.txt')
    if os.path.exists(list_file):
        for line in open(list_file, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                left_out.add(os.path.normpath(line))
    dest = os.path.join(TARGET, 'included-sources')
    shutil.rmtree(dest, ignore_errors=True)
    for path in glob.glob(os.path.join(JAVA, '**', '*.*'), recursive=True):
        rel = os.path.relpath(path, ROOT)
        if rel in left_out or not path.endswith(('.kt', '.java')):
            continue
        link = os.path.join(dest, os.path.relpath(path, JAVA))
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(path, link)


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(WORK, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    packages, res_dirs = [], []
    main_aars = sorted(glob.glob(os.path.join(WORK, 'aars', '*.aar')))
    for aar in main_aars:
        package, res = unpack(aar, os.path.join(WORK, 'aar', os.path.basename(aar)[:-4]), classes)
        if package and package not in packages:
            packages.append(package)
        if res:
            res_dirs.append(res)
    main_names = {os.path.basename(a) for a in main_aars}
    for aar in sorted(glob.glob(os.path.join(WORK, 'test-aars', '*.aar'))):
        if os.path.basename(aar) not in main_names:
            unpack(aar, os.path.join(WORK, 'aar', os.path.basename(aar)[:-4]), test_classes)

    ids, given_packages = given_ids()
    gen_res = os.path.join(WORK, 'gen-res')
    shutil.rmtree(gen_res, ignore_errors=True)
    own = [RES] if os.path.isdir(RES) else []
    write_public(own + res_dirs, ids, gen_res)

    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST]
    for d in own + [gen_res] + res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', r_dir, '-F', os.path.join(TARGET, 'resources.ap_'),
            '--extra-packages', ':'.join(packages + EXTRA_PACKAGES)]
    subprocess.run(cmd, check=True)
    for package in given_packages:
        r_java = os.path.join(r_dir, *package.split('.'), 'R.java')
        if os.path.exists(r_java):
            os.remove(r_java)
    # androidx.core reads ColorStateListItem's android:lStar, which unpack() dropped: it reads lStar instead.
    for r_java in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
        with open(r_java, encoding='utf-8') as f:
            text = f.read()
        m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static %sint ColorStateListItem_android_lStar = %s;' % (m.group(1) or '', m.group(2)))
            with open(r_java, 'w', encoding='utf-8') as f:
                f.write(text)
    include_sources()


if __name__ == '__main__':
    main()
